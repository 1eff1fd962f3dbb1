// Stand-in for Material's NavigationMenuPresenter.NavigationMenuAdapter under the name used by the
// drawer item listener merged into ViewClickDispatcher kind 4.
package app.response;

import androidx.appcompat.view.menu.MenuItemImpl;

public class NavigationMenuState {
    public boolean updateSuspended;
    public MenuItemImpl checkedItem;

    public void setCheckedItem(MenuItemImpl item) {
        checkedItem = item;
    }
}
