// Stand-in for Material's NavigationBarMenuView (its menu and presenter) under the name used by the
// bottom navigation item listener merged into ViewClickDispatcher kind 5.
package navigation;

public class BarMenuView {
    public j.o_2 menu;
    public Object presenter;
}
