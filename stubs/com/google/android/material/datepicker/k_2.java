// Stand-in for Material's MaterialCalendar under its name in the app's build: k0 = the calendar
// selector (1 day, 2 year), T = setSelector. Used by the listener merged into ViewClickDispatcher kind 3.
package com.google.android.material.datepicker;

public class k_2 {
    public int k0;

    public void T(int selector) {
        k0 = selector;
    }
}
