// Stand-in for MPAndroidChart's YAxis (not served here), for its AxisDependency.
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency { LEFT, RIGHT }
}
