// Stand-in for AppCompat's ToolbarWidgetWrapper (mWindowCallback, mMenuPrepared, mToolbar, mTitle)
// under the name used by its navigation button listener, merged into NavigationClickListener action 1.
package ui.clicks;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class MenuHost {
    public Window.Callback callback;
    public boolean menuShown;
    public Toolbar toolbar;
    public CharSequence title;
}
