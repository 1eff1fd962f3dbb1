/*
 * Each call builds a new dialog. Back presses and outside taps cannot cancel it, so every reply
 * path must dismiss it.
 */
package app.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** Makes the app's progress dialog; the caller shows and dismisses it. */
public class ProgressDialogHelper {

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }
}
