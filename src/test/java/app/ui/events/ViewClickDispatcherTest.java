package app.ui.events;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tracks.TrackSelectionView;

@RunWith(RobolectricTestRunner.class)
public class ViewClickDispatcherTest {

    @Test
    public void aClickInTheTrackSelectionViewSetsItsChecks() {
        Context context = RuntimeEnvironment.getApplication();
        TrackSelectionView tracks = new TrackSelectionView();
        tracks.a = new CheckedTextView(context);
        tracks.b = new CheckedTextView(context);
        tracks.a.setChecked(true);
        new ViewClickDispatcher(tracks).onClick(tracks.b); // the default choice
        assertFalse(tracks.a.isChecked());
        assertTrue(tracks.b.isChecked());
    }
}
