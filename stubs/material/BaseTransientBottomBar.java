// Stand-in for Material's BaseTransientBottomBar, whose swipe-dismiss listener is merged into
// ActivityResponseHandler.hideView; dispatchDismiss is protected in the library.
package material;

public class BaseTransientBottomBar {
    /**
     * Does nothing, unlike the library, which dismisses the bar.
     */
    public void dispatchDismiss(int event) {
    }
}
