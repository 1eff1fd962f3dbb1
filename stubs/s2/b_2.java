package s2;

import android.animation.TimeInterpolator;

/**
 * Stand-in for MPAndroidChart's EasingFunction (com.github.mikephil.charting.animation), under the
 * name the code uses. MPAndroidChart is not served here.
 */
public interface b_2 extends TimeInterpolator {
}
