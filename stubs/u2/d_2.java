package u2;

/**
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), under the name
 * and fields the code uses. MPAndroidChart is not served here. h = vertical alignment (3 = bottom),
 * g = horizontal alignment (2 = center), i = orientation (1 = horizontal), j = drawInside,
 * o = xEntrySpace, p = yEntrySpace, w = enabled; the chart draws the legend when w is true.
 */
public class d_2 {

    public int g = 0;
    public int h = 3;
    public int i = 1;
    public boolean j = false;
    public float o = 6f;
    public float p = 0f;
    public boolean w = true;
}
