// Stand-in for MPAndroidChart's PieDataSet (not served here).
package com.github.mikephil.charting.data;

public class PieDataSet extends DataSet {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    public float mShift;
    /**
     * Starts null in this stub, while the library's PieDataSet defaults both to INSIDE_SLICE.
     */
    public ValuePosition mXValuePosition;
    public ValuePosition mYValuePosition;
    public int mValueLineColor;
    public float mValueLineWidth;
    public float mValueLinePart1OffsetPercentage;
    public float mValueLinePart1Length;
    public float mValueLinePart2Length;
    public boolean mValueLineVariableLength;
}
