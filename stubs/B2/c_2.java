package B2;

/**
 * Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting.utils), the icons offset of a
 * data set. MPAndroidChart is not served here. The code builds it with one argument (0).
 */
public class c_2 {

    public float x;
    public float y;

    public c_2(float xy) {
        this.x = xy;
        this.y = xy;
    }
}
