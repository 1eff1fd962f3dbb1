// Stand-in for AppCompat's Toolbar.ExpandedActionViewMenuPresenter under the name used by the
// collapse listener merged into ViewClickDispatcher kind 1; expandedItem = mCurrentExpandedItem.
package ui.clicks;

import menu.MenuEntry;

public class ToolbarMenuHolder {
    public MenuEntry expandedItem;
}
