// Stand-in for the DroidDialog library's negative-button listener (DroidDialog.onNegativeListener),
// which no registry here serves; the Dialog argument was dropped in the app's build.
package dialog;

public interface DialogCallback {
    void onBuyPointsClick();
}
