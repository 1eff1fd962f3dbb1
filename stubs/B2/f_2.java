package B2;

/**
 * Stand-in for MPAndroidChart's Utils (com.github.mikephil.charting.utils): {@link #a} is
 * convertDpToPixel. MPAndroidChart is not served here. The chart sets the density when it is built.
 */
public final class f_2 {

    public static float density = 1f;

    private f_2() {
    }

    public static float a(float dp) {
        return dp * density;
    }
}
