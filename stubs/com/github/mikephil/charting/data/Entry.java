// Stand-in for MPAndroidChart's Entry with BaseEntry's y and data (not served here).
package com.github.mikephil.charting.data;

public class Entry {

    public float y;
    public Object mData;

    public Entry(float y, Object data) {
        this.y = y;
        this.mData = data;
    }
}
