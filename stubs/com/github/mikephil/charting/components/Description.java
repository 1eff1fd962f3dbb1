package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description, with the one field the code uses: {@code a} = enabled.
 * MPAndroidChart is not served here.
 */
public class Description {

    public boolean a = true;
    public String text = "Description Label";
}
