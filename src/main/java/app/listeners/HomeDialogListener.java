/*
 * Handles dialog buttons for the home screen. Code 0 dismisses the dialog, 1 asks for the
 * notification permission, 2 closes the dialog and logs the session out, and any other code
 * cancels the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.beltetec.vivaanclasses.activity.HomeActivity;

import androidx.core.app.ActivityCompat;

public final class HomeDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final HomeActivity activity;

    public HomeDialogListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                ActivityCompat.requestPermissions(
                        activity,
                        new String[] {"android.permission.POST_NOTIFICATIONS"},
                        23
                );
                break;
            case 2:
                dialog.cancel();
                activity.session.logout();
                break;
            default:
                dialog.cancel();
        }
    }

}
