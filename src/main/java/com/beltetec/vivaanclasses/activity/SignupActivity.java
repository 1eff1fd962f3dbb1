/*
 * Collects sign-up details and gathers the identifiers sent with them. onCreate starts an
 * asynchronous Firebase Messaging token fetch whose completion goes to ActivityCallback with code
 * 4, then works out a device id. On Android 10 (Q) and later the id is the secure ANDROID_ID. On
 * older releases it comes from TelephonyManager, which needs READ_PHONE_STATE, so the id stays
 * empty until the permission is granted: at once, in onRequestPermissionsResult, or on returning
 * from settings in onRestart. The sign-up and go-to-login views use SignupClickListener codes 0
 * and 1, and the permission dialog's settings button uses code 2.
 */
package com.beltetec.vivaanclasses.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.beltetec.vivaanclasses.R;

import app.utils.ProgressDialogHelper;

import app.welrano.callback.SnackbarHelper;

import app.listeners.ActivityCallback;
import app.listeners.SignupClickListener;

import session.SessionManager;

public class SignupActivity extends AppCompatActivity {

    /**
     * Requested with request code 1. The parameter of onRequestPermissionsResult shadows this
     * name, which is why that method uses the qualified SignupActivity.permissions.
     */
    public static final String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    public SignupActivity signupActivity;
    public LinearLayout rootLayout;

    public AppCompatEditText nameEditText, emailEditText, phoneEditText, passwordEditText;
    /**
     * Set only once the user has denied the permission in a way that stops the system prompt.
     * onRestart uses it to tell that the settings detour is pending.
     */
    public AlertDialog permissionDialog;

    /**
     * Allows an optional +91 prefix with an optional dash or space, then an optional leading 0,
     * then ten digits starting with 6 to 9. For example, "+91-9876543210" and "09876543210" match,
     * but "5876543210" does not.
     */
    public final String phonePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";
    /**
     * Letters and spaces only, with at least one character.
     */
    public final String namePattern = "^[a-zA-Z ]+$";
    /**
     * A local part of 1 to 256 allowed characters, then "@", a first domain label of 1 to 65
     * characters, and one or more dot-led labels of 1 to 26 characters each.
     */
    public final String emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";

    public String pendingName;
    public String pendingEmail;
    public String pendingPassword;
    public String pendingPhone;

    public String fcmToken = "";

    /**
     * Stays empty until one of the device-id paths below succeeds.
     */
    public String deviceId = "";

    public SessionManager sessionManager;
    public ProgressDialog progressDialog;
    public TelephonyManager telephonyManager;
    public SnackbarHelper messageHelper;

    public String menuType;
    public String downloadReferral = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        signupActivity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        messageHelper = new SnackbarHelper(24);

        rootLayout = findViewById(R.id.root_layout);
        sessionManager = new SessionManager(signupActivity);

        // Is null when the launching intent carries no "menu" extra.
        menuType = getIntent().getStringExtra("menu");

        nameEditText = findViewById(R.id.user_name);
        emailEditText = findViewById(R.id.user_email);

        phoneEditText = findViewById(R.id.user_phone);
        passwordEditText = findViewById(R.id.user_password);

        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(
                        new ActivityCallback(4, SignupActivity.this)
                );

        // ANDROID_ID needs no runtime permission, so only older releases go through the
        // phone-state permission flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        else {
            // telephonyManager is assigned only on this pre-Q branch. The permission callbacks and
            // onRestart read the id through it, so they depend on this branch having run.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, permissions, 1);
            else
                deviceId = telephonyManager.getDeviceId();
        }

        downloadReferral = sessionManager.getUserDetails().get("download_referal");

        findViewById(R.id.sign_up_button).setOnClickListener(
                new SignupClickListener(this, 0)
        );

        findViewById(R.id.go_to_login_page).setOnClickListener(
                new SignupClickListener(this, 1)
        );
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        // Coming back from the settings screen restarts the activity. If the permission was
        // granted there, the blocking dialog is closed and the id is read.
        if (permissionDialog != null && permissionDialog.isShowing()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            permissionDialog.dismiss();
            deviceId = telephonyManager.getDeviceId();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                                 @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                Log.e("Permission Message", "Received response for all permissions request.");

                // An empty result array, as from a cancelled request, skips the grant check and
                // goes straight to the rationale logic.
                if (grantResults.length >= 1) {

                    boolean isPhoneStateGranted = true;
                    for (int status : grantResults) {
                        if (status != PackageManager.PERMISSION_GRANTED) {
                            isPhoneStateGranted = false;
                            break;
                        }
                    }

                    if (isPhoneStateGranted) {
                        deviceId = telephonyManager.getDeviceId();
                        return;
                    }
                }

                // True means the user denied the permission but can still be asked, so the request
                // is repeated at once. False after a denial means the system prompt will no longer
                // appear, so the dialog below is shown.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);

                if (showRationale) {
                    ActivityCompat.requestPermissions(this, SignupActivity.permissions, 1);
                } else {
                    // The system prompt is no longer shown, so point the user to the app settings
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);

                    AppCompatButton okButton = dialogView.findViewById(R.id.ok_button);
                    AppCompatButton cancelButton = dialogView.findViewById(R.id.cancel_button);
                    cancelButton.setVisibility(View.GONE);

                    AppCompatTextView dialogHeader = dialogView.findViewById(R.id.dialog_header);
                    AppCompatTextView dialogContent = dialogView.findViewById(R.id.dialog_content);

                    dialogHeader.setText("Permission Required");
                    dialogContent.setText("Permission is required for login.");

                    okButton.setText("Settings");

                    okButton.setOnClickListener(
                            new SignupClickListener(this, 2)
                    );

                    final AlertDialog.Builder alert = new AlertDialog.Builder(signupActivity);

                    alert.setView(dialogView);
                    // The dialog cannot be cancelled, so the only way out is its Settings button,
                    // handled by SignupClickListener code 2, or a grant detected in onRestart.
                    alert.setCancelable(false);

                    permissionDialog = alert.create();
                    permissionDialog.show();
                }
            }
            break;
            default:
                // Request codes other than 1 get the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
