// Stand-in for the DroidDialog library's positive-button listener (DroidDialog.onPositiveListener),
// which no registry here serves; the Dialog argument was dropped in the app's build.
package dialogs;

public interface DialogCallback {
    void openBuyPoints();
}
