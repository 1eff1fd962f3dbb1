/*
 * Handles the home screen's buttons by action code. Codes 0 to 2 belong to the back-press dialog:
 * 0 closes it and the whole task, 1 just closes it, and 2 closes it and opens the app's store
 * page. Code 3 opens the navigation drawer. Codes 4, 5 and the default open notifications, profile
 * or the coins wallet for a logged-in user, or the social login screen for anyone else.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.beltetec.vivaanclasses.activity.CoinsWalletActivity;
import com.beltetec.vivaanclasses.activity.HomeActivity;
import com.beltetec.vivaanclasses.activity.NotificationActivity;
import com.beltetec.vivaanclasses.activity.ProfileActivity;
import com.beltetec.vivaanclasses.activity.SocialLoginActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The owning home screen. Its backPressDialog, drawerLayout and session are used directly, so
     * they must be set before any click arrives.
     */
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The app exits only while the dialog is showing. finishAffinity finishes this
                // activity and all activities below it in the same task.
                if (activity.backPressDialog.isShowing()) {
                    activity.backPressDialog.cancel();
                    activity.finishAffinity();
                }
                break;
            case 1:
                if (activity.backPressDialog.isShowing()) {
                    activity.backPressDialog.cancel();
                }
                break;
            case 2:
                if (activity.backPressDialog.isShowing()) {
                    activity.backPressDialog.cancel();
                }
                final String appPackageName = activity.getPackageName();
                // The market: scheme targets an installed store app. If none is installed,
                // startActivity throws ActivityNotFoundException, which is caught below so the tap
                // shows a toast instead of crashing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity.homeActivity, "App is not found on play store.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Gravity.START: opens the start drawer, throws if there is none
                activity.drawerLayout.openDrawer(Gravity.START);
                break;
            case 4:
                Intent notificationIntent;
                // session.isLoggedIn() gates each of the three account screens in the same way.
                if (activity.session.isLoggedIn()) {
                    notificationIntent = new Intent(activity.homeActivity, NotificationActivity.class);
                }
                else {
                    notificationIntent = new Intent(activity.homeActivity, SocialLoginActivity.class);
                    // These extras hold the four-letter string "null", not Java null, so the login
                    // screen receives non-null values.
                    notificationIntent.putExtra("menu", "nav");
                    notificationIntent.putExtra("c_id", "null");
                    notificationIntent.putExtra("category", "null");
                }
                activity.startActivity(notificationIntent);
                break;
            case 5:
                Intent profileIntent;
                if (activity.session.isLoggedIn()) {
                    profileIntent = new Intent(activity.homeActivity, ProfileActivity.class);
                }
                else {
                    profileIntent = new Intent(activity.homeActivity, SocialLoginActivity.class);
                    profileIntent.putExtra("menu", "nav");
                    profileIntent.putExtra("c_id", "null");
                    profileIntent.putExtra("category", "null");
                }
                activity.startActivity(profileIntent);
                break;
            default:
                Intent walletIntent;
                if (activity.session.isLoggedIn()) {
                    walletIntent = new Intent(activity.homeActivity, CoinsWalletActivity.class);
                }
                else {
                    walletIntent = new Intent(activity.homeActivity, SocialLoginActivity.class);
                    walletIntent.putExtra("menu", "nav");
                    walletIntent.putExtra("c_id", "null");
                    walletIntent.putExtra("category", "null");
                }
                // The wallet uses the same login gate as codes 4 and 5.
                activity.startActivity(walletIntent);
        }
    }
}
