// Stand-in for Material's NavigationMenuPresenter as the drawer item listener merged into
// ViewClickDispatcher kind 4 reads it: its adapter and menu are not public in the library.
package material;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public abstract class NavigationMenuPresenter implements MenuPresenter {
    public NavigationMenuAdapter adapter;
    public MenuBuilder menu;
}
