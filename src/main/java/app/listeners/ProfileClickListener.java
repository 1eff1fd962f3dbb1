/*
 * Handles clicks for several views on the profile screen, choosing the action by the kind fixed at
 * construction. Kind 0 opens the image picker once storage access allows it. Kind 1 opens the
 * coins wallet, kind 2 opens the course list with empty c_id and category extras, and any other
 * kind opens the system settings page for this app.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.beltetec.vivaanclasses.activity.CoinsWalletActivity;
import com.beltetec.vivaanclasses.activity.MyCoursesActivity;
import com.beltetec.vivaanclasses.activity.ProfileActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity activity, int kind) {
this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Storage permissions are only requested below API 31
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 31, both read and write storage access must be granted before the
                // picker opens. If either is missing, both are requested with code 100 and the
                // click ends without opening the picker.
                if (sdkInt < Build.VERSION_CODES.S) {
                    String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
                    String readPermission = "android.permission.READ_EXTERNAL_STORAGE";
                    Context context = activity.activity;

                    if (ContextCompat.checkSelfPermission(context, readPermission) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(context, writePermission) != PackageManager.PERMISSION_GRANTED) {
                        Log.e("Permission Message", "All permissions have not been granted. Requesting permissions.");
                        String[] permissions = new String[]{readPermission, writePermission};
                        ActivityCompat.requestPermissions(activity, permissions, 100);
                        return;
                    }
                } else {
                    // From API 31 on, the PERMISSIONS array is only read into a local, and the
                    // picker opens without any permission check.
                    String[] permissions = ProfileActivity.PERMISSIONS;
                }
                activity.openImagePicker();
                break;
            case 1:
                Intent walletIntent = new Intent(activity.activity, CoinsWalletActivity.class);
                activity.startActivity(walletIntent);
                break;
            case 2:
                Intent coursesIntent = new Intent(activity.activity, MyCoursesActivity.class);
                // Both extras are sent as empty strings, not left out.
                coursesIntent.putExtra("c_id", "");
                coursesIntent.putExtra("category", "");
                activity.startActivity(coursesIntent);
                break;
            default:

                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The data URI has the form package:<this app's package name>, which the
                // app-details settings action uses to pick the app.
                Uri uri = Uri.fromParts("package", activity.activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                break;
        }

    }
}
