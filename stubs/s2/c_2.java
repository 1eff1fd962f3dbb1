package s2;

/**
 * Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting.animation), under the name the
 * code uses. MPAndroidChart is not served here. {@link #a} is Easing.Linear.
 */
public final class c_2 {

    public static final b_2 a = new b_2() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };

    private c_2() {
    }
}
