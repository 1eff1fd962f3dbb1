/*
 * Handles the two buttons of a storage-permission prompt on the PDF viewing screen. The button's
 * role is fixed by the kind given at construction.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import com.beltetec.vivaanclasses.activity.PdfWebActivity;

/**
 * kind 0 dismisses the dialog and the screen's progress dialog. Any other kind requests write
 * storage access with request code 1.
 */
public final class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final PdfWebActivity activity;

    public StoragePermissionListener(PdfWebActivity activity, int kind) {
this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {

            case 0:
            dialog.dismiss();
            activity.progressDialog.dismiss();
            // Both dialogs are closed, so no download progress stays on screen.
            return;
            default:
            String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
            String[] permissions = new String[]{permission};
            // The result reaches the screen's permission-result callback with request code 1. This
            // listener does not dismiss the dialog on this path.
            ActivityCompat.requestPermissions(this.activity, permissions, 1);
        }
    }
}
