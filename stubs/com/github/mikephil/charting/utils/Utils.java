// Stand-in for MPAndroidChart's Utils (not served here): init and convertDpToPixel.
package com.github.mikephil.charting.utils;

import android.content.Context;

public final class Utils {

    private static float density = 1f;

    private Utils() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density;
    }
}
