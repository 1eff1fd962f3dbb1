// Stand-in for Material's NavigationBarMenuView (its menu and presenter) under the name used by the
// bottom navigation item listener merged into ViewClickDispatcher kind 5.
package navigation;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationBarPresenter;

public class BarMenuView {
    public MenuBuilder menu;
    public NavigationBarPresenter presenter;
}
