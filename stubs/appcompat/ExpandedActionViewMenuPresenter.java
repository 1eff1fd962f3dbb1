// Stand-in for AppCompat's Toolbar.ExpandedActionViewMenuPresenter (private in the library), whose
// current expanded item the collapse listener merged into ViewClickDispatcher kind 1 reads.
package appcompat;

import androidx.appcompat.view.menu.MenuItemImpl;

public class ExpandedActionViewMenuPresenter {
    public MenuItemImpl currentExpandedItem;
}
