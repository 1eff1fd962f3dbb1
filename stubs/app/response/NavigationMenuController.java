// Stand-in for Material's NavigationMenuPresenter under the name used by the drawer item listener
// merged into ViewClickDispatcher kind 4: menuState = its adapter, menu = its MenuBuilder.
package app.response;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public abstract class NavigationMenuController implements MenuPresenter {
    public NavigationMenuState menuState;
    public MenuBuilder menu;
}
