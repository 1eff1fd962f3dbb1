package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.beltetec.vivaanclasses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The no-internet screen's button opens the downloads. */
@RunWith(RobolectricTestRunner.class)
public class NoInernetActivityTest {

    @Test
    public void itsButtonOpensTheDownloads() {
        NoInernetActivity screen = Robolectric.buildActivity(NoInernetActivity.class).setup().get();
        screen.findViewById(R.id.my_downloads).performClick();
        assertEquals(DownloadedActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
