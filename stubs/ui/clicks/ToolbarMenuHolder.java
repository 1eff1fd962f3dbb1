// Stand-in for AppCompat's Toolbar.ExpandedActionViewMenuPresenter under the name used by the
// collapse listener merged into ViewClickDispatcher kind 1; expandedItem = mCurrentExpandedItem.
package ui.clicks;

import androidx.appcompat.view.menu.MenuItemImpl;

public class ToolbarMenuHolder {
    public MenuItemImpl expandedItem;
}
