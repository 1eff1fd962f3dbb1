// Stand-in for AppCompat's ToolbarWidgetWrapper, whose fields read here (mWindowCallback, mMenuPrepared,
// mToolbar, mTitle) are package-private; NavigationClickListener action 1 is its navigation button's listener.
package ui.clicks;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Bare public fields with no behaviour of their own.
 */
public class ToolbarWidgetWrapper {
    public Window.Callback windowCallback;
    public boolean menuPrepared;
    public Toolbar toolbar;
    public CharSequence title;
}
