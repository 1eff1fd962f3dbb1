// Stand-in for MPAndroidChart's Easing (not served here), with its EasingFunction and Linear.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };

    private Easing() {
    }
}
