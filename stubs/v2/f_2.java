package v2;

/**
 * Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), under the name and
 * fields the code uses. MPAndroidChart is not served here. t = selection shift, u/v = x/y value
 * position, w = value line colour, x = value line width, y = line part 1 offset percentage,
 * z/A = line part 1/2 length, B = variable line length.
 */
public class f_2 extends c_2 {

    public float t;
    public int u;
    public int v;
    public int w;
    public float x;
    public float y;
    public float z;
    public float A;
    public boolean B;
}
