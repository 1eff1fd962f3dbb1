// Stand-in for Material's NavigationMenuItemView as the drawer item listener merged into
// ViewClickDispatcher kind 4 reads it (its item data is the MenuItemImpl stand-in menu.MenuEntry).
package navigation;

import menu.MenuEntry;

public interface NavigationMenuItemView {
    MenuEntry getItemData();
}
