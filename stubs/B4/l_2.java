// Stand-in for Material's BaseTransientBottomBar under its name in the app's build; a(event) is
// dispatchDismiss(event).
package B4;

public class l_2 {
    public void a(int event) {
    }
}
