// Stand-in for MPAndroidChart's IDataSet (not served here).
package com.github.mikephil.charting.interfaces.datasets;

public interface IDataSet {
}
