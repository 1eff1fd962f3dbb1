// Stand-in for Material's NavigationMenuPresenter.NavigationMenuAdapter under the name used by the
// drawer item listener merged into ViewClickDispatcher kind 4.
package app.response;

import menu.MenuEntry;

public class NavigationMenuState {
    public boolean updateSuspended;
    public MenuEntry checkedItem;

    public void setCheckedItem(MenuEntry item) {
        checkedItem = item;
    }
}
