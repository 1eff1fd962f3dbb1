// Stand-in for MPAndroidChart's ValueFormatter (not served here; an interface in this stand-in),
// which formats the pie chart's slice values.
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
