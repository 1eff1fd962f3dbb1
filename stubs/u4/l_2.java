// Stand-in for Material's NavigationBarView under its name in the app's build; e is its item
// selected listener.
package u4;

public class l_2 {
    public Object e;
}
