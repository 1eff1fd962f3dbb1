/*
 * Handles button clicks on SplashActivity by kind. Kinds 0 and 1 cancel the alert and finish every
 * activity in the task's affinity. Kind 2 replaces the splash with HomeActivity. Any other kind
 * cancels the alert and opens the app's store page. Kinds 0 and 1 and the default do nothing when
 * alertDialog is not showing, while kind 2 does not check the alert at all.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beltetec.vivaanclasses.activity.HomeActivity;
import com.beltetec.vivaanclasses.activity.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final int kind;
    public final SplashActivity activity;

    /**
     * The arguments run activity first and kind second, the reverse of the field order.
     */
    public SplashClickListener(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                if (activity.alertDialog.isShowing()) {
                    activity.alertDialog.cancel();
                    activity.finishAffinity();
                }
                break;
            case 1:
                if (activity.alertDialog.isShowing()) {
                    activity.alertDialog.cancel();
                    activity.finishAffinity();
                }
                break;
            case 2:
                Intent intent = new Intent(activity.activityRef, HomeActivity.class);
                activity.finish();
                activity.startActivity(intent);
                break;
            default:
                // Opens the app's store page
                if (activity.alertDialog.isShowing()) {
                    activity.alertDialog.cancel();
                    // The running app's package name fills in the store URL, so a package a.b
                    // gives the details page with id=a.b.
                    String appPackageName = activity.activityRef.getPackageName();
                    Intent updateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    activity.finish();
                    activity.startActivity(updateIntent);
                }
                break;
        }
    }
}
