// Stand-in for MPAndroidChart's PieData with ChartData's fields (not served here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class PieData {

    public float mYMax;
    public float mYMin;
    public float mXMax;
    public float mXMin;
    public float mLeftAxisMax;
    public float mLeftAxisMin;
    public float mRightAxisMax;
    public float mRightAxisMin;
    public List<IDataSet> mDataSets;
}
