// Stand-in for the private state of Material's NavigationBarMenuView (its menu and presenter) that the
// bottom navigation item listener merged into ViewClickDispatcher kind 5 reads.
package material;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationBarPresenter;

public class NavigationBarMenuView {
    public MenuBuilder menu;
    public NavigationBarPresenter presenter;
}
