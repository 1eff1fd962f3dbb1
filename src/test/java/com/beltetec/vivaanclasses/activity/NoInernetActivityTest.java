/*
 * Clears the active network in the shadow ConnectivityManager before the splash screen is built,
 * so its start-up routes to NoInernetActivity and the splash finishes itself. The test then
 * launches that intent and presses the downloads button.
 */
package com.beltetec.vivaanclasses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the connection off the launcher opens the no-internet screen, whose button opens the downloads. */
@RunWith(RobolectricTestRunner.class)
public class NoInernetActivityTest extends ServerTestBase {

    @Test
    public void theLauncherOpensItWithoutAConnectionAndItsButtonOpensTheDownloads() throws Exception {
        // A null active network is how the shadow reports no connection; it is set before the
        // splash exists so the splash's start-up already sees it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NoInernetActivity screen = launch(nextStarted(splash));
        // The splash finishing means going back from the offline screen does not return to it.
        assertTrue(splash.isFinishing());
        screen.findViewById(R.id.my_downloads).performClick();
        assertEquals(DownloadedActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
