// Stand-in for Material's NavigationBarItemView under the name used by the bottom navigation item
// listener merged into ViewClickDispatcher kind 5.
package navigation;

import menu.MenuEntry;

public interface BarItemView {
    MenuEntry getItemData();
}
