// Stand-in for Material's NavigationMenuPresenter.NavigationMenuAdapter (not public in the library),
// read by the drawer item listener merged into ViewClickDispatcher kind 4.
package material;

import androidx.appcompat.view.menu.MenuItemImpl;

public class NavigationMenuAdapter {
    public boolean updateSuspended;
    public MenuItemImpl checkedItem;

    /**
     * Only stores it; the library also updates the items' checked state.
     */
    public void setCheckedItem(MenuItemImpl item) {
        checkedItem = item;
    }
}
