/*
 * Builds a bare TrackSelectionView holding only its disable and default checked views. It sends a
 * click on the default view through ViewClickDispatcher, then checks that disable is unchecked and
 * default is checked.
 */
package app.ui.events;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import exoplayer.TrackSelectionView;

@RunWith(RobolectricTestRunner.class)
public class ViewClickDispatcherTest {

    @Test
    public void aClickInTheTrackSelectionViewSetsItsChecks() {
        Context context = RuntimeEnvironment.getApplication();
        TrackSelectionView tracks = new TrackSelectionView();
        tracks.disableView = new CheckedTextView(context);
        tracks.defaultView = new CheckedTextView(context);
        // Disable starts checked, so the test shows that the click moves the check rather than
        // only setting default.
        tracks.disableView.setChecked(true);
        new ViewClickDispatcher(tracks).onClick(tracks.defaultView); // the default choice
        assertFalse(tracks.disableView.isChecked());
        assertTrue(tracks.defaultView.isChecked());
    }
}
