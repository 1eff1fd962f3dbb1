// Stand-in for Material's NavigationMenuPresenter under the name used by the drawer item listener
// merged into ViewClickDispatcher kind 4: menuState = its adapter, menu = its MenuBuilder.
package app.response;

public class NavigationMenuController {
    public NavigationMenuState menuState;
    public j.o_2 menu;

    public void updateMenuView(boolean cleared) {
    }
}
