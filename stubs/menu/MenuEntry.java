// Stand-in for AppCompat's MenuItemImpl under the name used by the menu code merged into
// ViewClickDispatcher (kinds 1, 4, 5).
package menu;

public class MenuEntry {
    private boolean checkable;
    private boolean checked;

    public boolean collapseActionView() {
        return false;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
