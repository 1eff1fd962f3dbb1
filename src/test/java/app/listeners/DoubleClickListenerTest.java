/*
 * Checks DoubleClickListener's timing on Robolectric's clock. A first click at 1 s counts nothing,
 * a second click 150 ms later counts one double click, and a third 200 ms after that counts none.
 * A gap of exactly 200 ms is therefore not a double click.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DoubleClickListenerTest {

    @Test
    public void onlyAClickWithin200msOfThePreviousOneIsADoubleClick() {
        int[] doubleClicks = {0};
        DoubleClickListener listener = new DoubleClickListener() {
            @Override
            void onDoubleClick(View v) {
                doubleClicks[0]++;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        listener.onClick(view);
        assertEquals(0, doubleClicks[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        listener.onClick(view);
        assertEquals(1, doubleClicks[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        listener.onClick(view);
        assertEquals(1, doubleClicks[0]);
        // The last click time is updated on every click, whether or not it counted as a double
        // click.
        assertEquals(SystemClock.elapsedRealtime(), listener.lastClickTime);
    }
}
