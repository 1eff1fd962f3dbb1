// Stand-in for MPAndroidChart's ComponentBase (not served here), the base of Description and Legend.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public boolean mEnabled = true;
}
