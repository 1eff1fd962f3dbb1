package v2;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieData/ChartData (com.github.mikephil.charting.data), under the
 * name and fields the code uses. MPAndroidChart is not served here. a..h are the y/x and left/right
 * axis max/min values, i the data sets.
 */
public class e_2 {

    public float a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;
    public float g;
    public float h;
    public List<y2.a_2> i;
}
