// Stand-in for MPAndroidChart's PieDataSet (not served here); the value positions are held as
// their enum ordinal + 1.
package com.github.mikephil.charting.data;

public class PieDataSet extends DataSet {

    public float mShift;
    public int mXValuePosition;
    public int mYValuePosition;
    public int mValueLineColor;
    public float mValueLineWidth;
    public float mValueLinePart1OffsetPercentage;
    public float mValueLinePart1Length;
    public float mValueLinePart2Length;
    public boolean mValueLineVariableLength;
}
