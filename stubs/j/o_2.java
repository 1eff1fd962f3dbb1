// Stand-in for AppCompat's MenuBuilder under its name in the app's build; performItemAction is the
// one member the merged menu code calls.
package j;

public class o_2 {
    public boolean performItemAction(menu.MenuEntry item, Object presenter, int flags) {
        return false;
    }
}
