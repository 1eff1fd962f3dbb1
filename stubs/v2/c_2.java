package v2;

import android.graphics.Typeface;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet/BaseDataSet (com.github.mikephil.charting.data), under the
 * name and fields the code uses. MPAndroidChart is not served here.
 * a = slice colours, b = value text colours, c = label, d = axis dependency, e = highlight enabled,
 * f = value formatter, g = value typeface, h = legend form, i/j = form size/line width,
 * k = draw values, l = icons offset, m = value text size (px), n = visible, o = entries,
 * p/q = largest/smallest value, r/s = largest/smallest x.
 */
public class c_2 implements y2.a_2 {

    public List<Integer> a;
    public List<Integer> b;
    public String c;
    public int d;
    public boolean e;
    public progress.ProgressListener f;
    public Typeface g;
    public int h;
    public float i;
    public float j;
    public boolean k;
    public B2.c_2 l;
    public float m;
    public boolean n;
    public List<d_2> o;
    public float p;
    public float q;
    public float r;
    public float s;
}
