// Stand-in for MPAndroidChart's Legend (not served here); the alignments and the orientation are
// held as their enum ordinal + 1.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public int mHorizontalAlignment = 1;
    public int mVerticalAlignment = 3;
    public int mOrientation = 1;
    public boolean mDrawInside = false;
    public float mXEntrySpace = 6f;
    public float mYEntrySpace = 0f;
    public boolean mWordWrapEnabled = false;
}
