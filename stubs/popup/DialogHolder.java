// Stand-in for the DroidDialog library's dialog object (com.droidbyme.dialoglib.DroidDialog), the same
// class as holders.DialogHolder under its other name in the app's build.
package popup;

public class DialogHolder extends holders.DialogHolder {
}
