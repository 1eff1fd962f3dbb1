/*
 * Runs the mobile-number login screen. onCreate starts an asynchronous FCM token fetch handled by
 * ActivityResponseHandler code 16. It then fills deviceId from ANDROID_ID on Android 10 and later,
 * or from TelephonyManager on older versions once READ_PHONE_STATE is granted. Below Android 10
 * the permission flow spans three callbacks: onCreate requests it with code 1,
 * onRequestPermissionsResult either re-requests or shows a non-cancelable Settings dialog, and
 * onRestart re-reads the id and dismisses that dialog once access is granted. Login, signup,
 * forgot-password and Settings clicks go to LoginClickListener codes 0 to 3.
 */
package com.beltetec.vivaanclasses.activity;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import session.SessionManager;

import app.welrano.callback.SnackbarHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.beltetec.vivaanclasses.R;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AlertDialog;
import base.BaseActivity;

import app.utils.ProgressDialogHelper;

import app.listeners.LoginClickListener;

import app.response.ActivityResponseHandler;

public class LoginActivity extends BaseActivity {
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    public LoginActivity loginActivity;
    public SnackbarHelper requestHelper;
    public LinearLayout rootLayout;
    public String mobileNumber, password, menuSource;
    public ProgressDialog progressDialog;
    /**
     * Accepts an optional "+91" followed by an optional dash or space, then an optional leading 0,
     * then a digit 6 to 9 and exactly nine more digits. "9876543210", "+91 9876543210" and
     * "09876543210" match, while "5876543210" does not.
     */
    public final String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";
    public SessionManager session;
    public AppCompatEditText mobileEditText, passwordEditText;
    /**
     * Both start as empty strings rather than null before any lookup assigns them.
     */
    public String fcmToken = "", deviceId = "";
    public TelephonyManager telephonyManager;
    public AlertDialog permissionDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mobile);
        loginActivity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        requestHelper = new SnackbarHelper(24);
        rootLayout = findViewById(R.id.rootLayout);
        session = new SessionManager(loginActivity);
        // Null when the starting intent has no "menu" extra.
        menuSource = getIntent().getStringExtra("menu");

        mobileEditText = findViewById(R.id.et_mobile);
        passwordEditText = findViewById(R.id.et_password);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ActivityResponseHandler(16, this));

        // From Android 10 the hardware device id is not read, so ANDROID_ID is used instead, with
        // no permission needed. telephonyManager stays null on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = androidId;
        } else {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is what onRequestPermissionsResult matches. Until it is granted,
                // deviceId stays empty.
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 1);
            } else {
                @SuppressLint("HardwareIds") String device = telephonyManager.getDeviceId();
                deviceId = device;
            }
        }

        findViewById(R.id.bt_login).setOnClickListener(new LoginClickListener(this, 0));

        findViewById(R.id.tv_signup).setOnClickListener(new LoginClickListener(this, 1));

        findViewById(R.id.tv_forgot).setOnClickListener(new LoginClickListener(this, 2));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Covers a return from the system settings screen: once the permission is granted, the
        // blocking dialog is closed and the id read. The SDK check guarantees telephonyManager was
        // set in onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            @SuppressLint("HardwareIds") String device = telephonyManager.getDeviceId();
            deviceId = device;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            Log.e("Permission Message", "Received response for all permissions request.");
            // An empty result array skips the grant check and falls through to the rationale
            // handling as a denial.
            if (grantResults.length >= 1) {
                boolean allGranted = true;
                for (int value : grantResults) {
                    if (value != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                // Every permission was granted, so the device id can be read now
                if (allGranted) {
                    @SuppressLint("HardwareIds") String device = telephonyManager.getDeviceId();
                    deviceId = device;
                    return;
                }
            }
            // If a rationale is still allowed, the permission is simply requested again. A false
            // answer after a denial means the prompt will not be shown again, so the user is sent
            // to a Settings dialog instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 1);
            } else {
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.permission_dialog, null);

                AppCompatButton settings = dialogView.findViewById(R.id.positive_button);
                AppCompatButton cancel = dialogView.findViewById(R.id.negative_button);
                // Only the Settings button remains, and together with setCancelable(false) the
                // dialog cannot be dismissed by back or an outside touch; onRestart closes it
                // after access is granted.
                cancel.setVisibility(View.GONE);
                AppCompatTextView dialogTitle = dialogView.findViewById(R.id.title);
                AppCompatTextView dialogMessage = dialogView.findViewById(R.id.message);

                dialogTitle.setText("Permission Required");
                dialogMessage.setText("Permission is required for login.");
                settings.setText("Settings");

                settings.setOnClickListener(new LoginClickListener(this, 3));

                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setView(dialogView);
                builder.setCancelable(false);
                permissionDialog = builder.create();
                permissionDialog.show();
            }
        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
