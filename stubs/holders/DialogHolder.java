// Stand-in for the DroidDialog library's dialog object (com.droidbyme.dialoglib.DroidDialog), which no
// registry here serves: the shown dialog is in the public field "dialog".
package holders;

import android.app.Dialog;

public class DialogHolder {
    public Dialog dialog;
}
