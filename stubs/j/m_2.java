// Stand-in for AppCompat's MenuBuilder.Callback under its name in the app's build: d =
// onMenuModeChange, e = onMenuItemSelected.
package j;

import android.view.MenuItem;

public interface m_2 {
    void d(o_2 menu);

    boolean e(o_2 menu, MenuItem item);
}
