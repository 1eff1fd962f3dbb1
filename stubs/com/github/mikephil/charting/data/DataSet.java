// Stand-in for MPAndroidChart's DataSet with BaseDataSet's fields (not served here).
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class DataSet implements IDataSet {

    public List<Integer> mColors;
    public List<Integer> mValueColors;
    public String mLabel;
    public YAxis.AxisDependency mAxisDependency;
    public boolean mHighlightEnabled;
    public ValueFormatter mValueFormatter;
    public Typeface mValueTypeface;
    public Legend.LegendForm mForm;
    public float mFormSize;
    public float mFormLineWidth;
    /**
     * Starts false like every field here, unlike the library's BaseDataSet, where drawing values,
     * visibility and highlighting start enabled.
     */
    public boolean mDrawValues;
    public MPPointF mIconsOffset;
    public float mValueTextSize;
    public boolean mVisible;
    public List<Entry> mEntries;
    public float mYMax;
    public float mYMin;
    public float mXMax;
    public float mXMin;
}
