/*
 * onCreate loads the course download list, checks connectivity and, when online, sends
 * checkVersion through the static checkAppVersion. Being static, that method can also be called
 * again as a retry. The possible outcomes map onto openHomeActivity and the three dialog methods,
 * and the dialog methods all funnel into the private showDialog. Every dialog button and the home
 * step are SplashClickListener kinds, so the actions themselves run in that listener rather than
 * here.
 */
package com.beltetec.vivaanclasses.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.pm.PackageInfoCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.beltetec.vivaanclasses.R;

import java.util.HashMap;

import app.listeners.ActivityCallback;
import app.listeners.SplashClickListener;
import app.network.ApiRequest;
import app.util.CourseDatabase;
import session.SessionManager;

/**
 * Launcher screen. It asks the server whether this app version may run and whether the stored
 * user may use it (checkVersion, answered to ActivityCallback kind 5), then opens HomeActivity, or
 * shows a blocked / unverified / update dialog; with no active network connection it opens
 * NoInernetActivity instead. A logged-out user's install referrer is read first
 * (InstallReferrerListener), so a referral campaign is kept for the later signup.
 */
public class SplashActivity extends AppCompatActivity {

    public SplashActivity activityRef;
    public RelativeLayout splashLayout;
    public SessionManager sessionManager;
    public InstallReferrerClient referrerClient;
    /**
     * Holds the dialog most recently built by showDialog; each new dialog overwrites it.
     */
    public AlertDialog alertDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activityRef = this;
        splashLayout = findViewById(R.id.splashLayout);
        sessionManager = new SessionManager(this);
        // The version check drops downloaded course PDFs of courses the user no longer has, so the
        // list of downloaded courses is loaded first.
        CourseDatabase.getInstance(this).loadDownloadedCourses();
        // getActiveNetworkInfo returns null when there is no default network. Both that case and a
        // network that is not connected go to NoInernetActivity.
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            startActivity(new Intent(this, NoInernetActivity.class));
            // finish removes the splash from the back stack, and the return keeps the version
            // check from being sent while offline.
            finish();
            return;
        }
        checkAppVersion(this);
    }

    /**
     * Sends the stored user id and device id with this app's version code. The reply (or a
     * network error, with a RETRY action that calls this again) goes to ActivityCallback kind 5.
     */
    public static void checkAppVersion(SplashActivity activity) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> user = activity.sessionManager.getUserDetails();
        params.put("userid", user.get("userid"));
        params.put("deviceid", user.get("deviceid"));
        // The version stays 0 if this package's own info cannot be read, and the check is still
        // sent with that 0.
        long versionCode = 0;
        try {
            // getLongVersionCode combines versionCodeMajor with versionCode on newer Android and
            // returns the plain versionCode on older releases; for example, version code 42 is
            // sent as "42".
            versionCode = PackageInfoCompat.getLongVersionCode(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("version", String.valueOf(versionCode));
        new ApiRequest(activity, "https://admin.tutorhub.example/mobileapp/checkVersion", params,
                new ActivityCallback(5, activity)).execute();
    }

    /** Opens home and finishes this screen (SplashClickListener 2). */
    public final void openHomeActivity() {
        // The listener's click path is reused by calling onClick directly, and splashLayout serves
        // only as the view argument.
        new SplashClickListener(this, 2).onClick(splashLayout);
    }

    public static void showBlockedDialog(SplashActivity activity) {
        // Close runs SplashClickListener kind 0 here and kind 1 in the unverified dialog; neither
        // dialog has a second button.
        showDialog(activity, "Account Blocked", "Your account is blocked. Contact to our team.", "Close", 0, null, 0);
    }

    public static void showUnverifiedDialog(SplashActivity activity) {
        showDialog(activity, "Account Unverified", "Your account is unverified. Contact to our team.", "Close", 1, null, 0);
    }

    /** "Update" opens the store page (SplashClickListener 3); "Exit" closes the app. */
    public static void showUpdateDialog(SplashActivity activity) {
        // Exit uses kind 1, the same action as the unverified dialog's Close button.
        showDialog(activity, "Update Available", "A new version of this app is available. Please update to continue.", "Update", 3, "Exit", 1);
    }

    /**
     * A dialog that cannot be cancelled: the app goes on only through its buttons. Without
     * cancelText the second button is hidden.
     */
    private static void showDialog(SplashActivity activity, String title, String message, String okText, int okKind, String cancelText, int cancelKind) {
        // The view is inflated without a parent; setView attaches it to the dialog later.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        AppCompatTextView header = dialogView.findViewById(R.id.dialog_header);
        AppCompatTextView content = dialogView.findViewById(R.id.dialog_content);
        AppCompatButton okButton = dialogView.findViewById(R.id.ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.cancel_button);
        header.setText(title);
        content.setText(message);
        okButton.setText(okText);
        // Each button gets its own SplashClickListener that carries only the activity and the
        // action kind.
        okButton.setOnClickListener(new SplashClickListener(activity, okKind));
        if (cancelText == null) {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new SplashClickListener(activity, cancelKind));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        builder.setCancelable(false);
        // The dialog is stored in the field before show, so the activity holds a reference to the
        // dialog it is displaying.
        activity.alertDialog = builder.create();
        activity.alertDialog.show();
    }
}
