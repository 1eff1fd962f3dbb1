// Stand-in for MPAndroidChart's PieEntry (not served here).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public String label;

    public PieEntry(float value, String label, Object data) {
        super(value, data);
        this.label = label;
    }
}
