// Stand-in for MPAndroidChart's Description (not served here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public String text = "Description Label";
}
