package s2;

import android.animation.ValueAnimator;

/**
 * Stand-in for MPAndroidChart's ChartAnimator (com.github.mikephil.charting.animation), under the
 * name the code uses. MPAndroidChart is not served here. ObjectAnimators drive phaseX and phaseY
 * through the setters; {@link #a} is the update listener that redraws the chart.
 */
public class a_2 {

    public final ValueAnimator.AnimatorUpdateListener a;
    public float phaseX = 1f;
    public float phaseY = 1f;

    public a_2(ValueAnimator.AnimatorUpdateListener listener) {
        this.a = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phase) {
        phaseX = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phase) {
        phaseY = Math.max(0f, Math.min(1f, phase));
    }
}
