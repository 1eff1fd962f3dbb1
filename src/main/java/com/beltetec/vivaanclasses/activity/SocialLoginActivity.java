/*
 * Entry screen with four auth buttons that also registers users who sign in with Google. Like the
 * sign-up screen, onCreate starts an asynchronous Firebase token fetch handled by
 * SocialTokenListener. It gets a device id from ANDROID_ID on Android 10 and later, or from
 * TelephonyManager behind READ_PHONE_STATE before that, with the same retry and settings-dialog
 * flow. Buttons use SocialLoginClickListener codes 0 to 3, and the dialog's settings button uses
 * code 4. onActivityResult turns the Google sign-in intent (request 9001) into an account and
 * calls registerSocialUser, which sends the user's details through ApiRequest. Every other request
 * code is forwarded to a Facebook SDK callback looked up by code.
 */
package com.beltetec.vivaanclasses.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.network.ApiRequest;

import com.facebook.internal.CallbackManagerImpl;
import login.CallbackRegistry;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.beltetec.vivaanclasses.R;

import app.utils.ProgressDialogHelper;

import app.welrano.callback.SnackbarHelper;

import app.listeners.ResponseHandler;
import app.listeners.SocialLoginClickListener;
import app.listeners.SocialTokenListener;

import app.request.RequestParams;

import session.SessionManager;

import java.util.HashMap;

public class SocialLoginActivity extends AppCompatActivity {

    /**
     * Requested with code 1. The parameter of onRequestPermissionsResult shadows this name, so
     * that method uses the qualified name.
     */
    public static final String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    public SocialLoginActivity socialLoginActivity;
    public RelativeLayout rootLayout;

    /**
     * Token and device id start empty and are sent unchanged if nothing has filled them by the
     * time registerSocialUser runs.
     */
    public String tokenId = "";
    public String deviceId = "";
    /**
     * Overwritten in onCreate with the session's "download_referal" value and sent as use_referal.
     */
    public String referralCode = "";

    public SessionManager sessionManager;
    public ProgressDialog progressDialog;
    public SnackbarHelper messageHelper;
    /**
     * Per-instance map from request code to Facebook SDK callback. onActivityResult checks it
     * before the static registry.
     */
    public CallbackRegistry callbackRegistry;
    public TelephonyManager telephonyManager;

    /**
     * Both are set from the Google account just before registerSocialUser is called.
     */
    public String userEmail;
    public String userName;

    public AlertDialog permissionDialog;
    /**
     * openAuthScreen uses this value to decide which extras carry over to the next screen.
     */
    public String menuType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        socialLoginActivity = this;
        progressDialog = ProgressDialogHelper.createProgressDialog(this);
        messageHelper = new SnackbarHelper(24);

        rootLayout = findViewById(R.id.root_layout);
        sessionManager = new SessionManager(socialLoginActivity);

        menuType = getIntent().getStringExtra("menu");

        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(
                        new SocialTokenListener(SocialLoginActivity.this)
                );

        // ANDROID_ID needs no runtime permission, so only releases before Q go through the
        // phone-state permission flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        else {
            // telephonyManager is assigned only here, and the permission callbacks and onRestart
            // read the id through it.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, permissions, 1);
            else
                deviceId = telephonyManager.getDeviceId();
        }

        referralCode = sessionManager.getUserDetails().get("download_referal");

        findViewById(R.id.facebook_button).setOnClickListener(
                new SocialLoginClickListener(this, 0)
        );

        findViewById(R.id.google_button).setOnClickListener(
                new SocialLoginClickListener(this, 1)
        );

        findViewById(R.id.mobile_button).setOnClickListener(
                new SocialLoginClickListener(this, 2)
        );

        findViewById(R.id.go_to_login_page).setOnClickListener(
                new SocialLoginClickListener(this, 3)
        );
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        // When the user comes back from settings with the permission granted, the non-cancelable
        // dialog is closed and the id is read.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                permissionDialog.dismiss();
                deviceId = telephonyManager.getDeviceId();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                                 @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                Log.e("Permission Message", "Received response for all permissions request.");

                // An empty result array, as from a cancelled request, skips straight to the
                // rationale check.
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

                // True means the request can be repeated at once. False after a denial means the
                // system prompt will not appear again, so a dialog points the user to settings
                // instead.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);

                if (showRationale) {
                    ActivityCompat.requestPermissions(this, SocialLoginActivity.permissions, 1);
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
                            new SocialLoginClickListener(this, 4)
                    );

                    final AlertDialog.Builder alert = new AlertDialog.Builder(socialLoginActivity);

                    alert.setView(dialogView);
                    // The dialog cannot be cancelled, so it closes only through its Settings
                    // button (code 4) or a grant detected in onRestart.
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

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the request code this class treats as the Google sign-in result.
        if (requestCode == 9001) {
            // Read the Google sign-in outcome carried by the returned intent
            GoogleSignInResult result;
            // Rebuilds a GoogleSignInResult from the intent extras. No intent is an internal
            // error, an account means success, and a missing account keeps the returned status, or
            // falls back to an internal error when that is absent too.
            if (data == null) {
                result = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                Status intentStatus = data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount intentAccount = data.getParcelableExtra("googleSignInAccount");
                if (intentAccount == null)
                    result = new GoogleSignInResult(null, intentStatus != null ? intentStatus : Status.RESULT_INTERNAL_ERROR);
                else
                    result = new GoogleSignInResult(intentAccount, Status.RESULT_SUCCESS);
            }

            Task<GoogleSignInAccount> signInAccountResult;

            Status status = result.getStatus();
            GoogleSignInAccount resultAccount;
            // A status code at or below 0 with an account counts as success. Anything else becomes
            // a failed Task holding an ApiException, which is resolvable when the status carries a
            // resolution.
            if (status.getStatusCode() <= 0 && (resultAccount = result.getSignInAccount()) != null)
                signInAccountResult = Tasks.forResult(resultAccount);

            else {
                ApiException exception = status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
                signInAccountResult = Tasks.forException(exception);
            }

            try {
                // getResult rethrows the stored ApiException, so every failure lands in the catch
                // block, which only logs the status code.
                final GoogleSignInAccount signInAccount = signInAccountResult.getResult(ApiException.class);

                userEmail = signInAccount.getEmail();
                userName = signInAccount.getDisplayName();

                registerSocialUser();

            } catch (ApiException e) {
                Log.e("googleError", String.valueOf(e.getStatusCode()));

            }

        } else {
            // Other codes go first to the callback registered for that code on this instance, then
            // to the static registry, which is read under its lock. If neither has one, the result
            // is dropped.
            CallbackManagerImpl.Callback callback = (CallbackManagerImpl.Callback) callbackRegistry.callbacks.get(requestCode);

            if (callback == null) {
                CallbackManagerImpl.Callback staticCallback;

                synchronized (CallbackRegistry.staticLock) {
                    staticCallback = (CallbackManagerImpl.Callback) CallbackRegistry.staticCallbacks.get(requestCode);
                }

                if (staticCallback != null)
                    staticCallback.onActivityResult(resultCode, data);

            } else
                callback.onActivityResult(resultCode, data);
        }
    }

    /**
     * Finishes this screen and opens sign-up when authScreen is "signup", and login for any other
     * value, always forwarding the menu value. Menu "0" forwards c_id and category, and "3" or "4"
     * also forward type, amount and description. menuType must be non-null.
     */
    public static void openAuthScreen(SocialLoginActivity socialActivity, String authScreen) {
        Intent loginOrSignupIntent;

        if (authScreen.equals("signup"))
            loginOrSignupIntent = new Intent(socialActivity.socialLoginActivity, SignupActivity.class);
        else
            loginOrSignupIntent = new Intent(socialActivity.socialLoginActivity, LoginActivity.class);

        if (socialActivity.menuType.equals("0")) {
            loginOrSignupIntent.putExtra("c_id", socialActivity.getIntent().getStringExtra("c_id"));
            loginOrSignupIntent.putExtra("category", socialActivity.getIntent().getStringExtra("category"));

        } else if (socialActivity.menuType.equals("3") || socialActivity.menuType.equals("4")) {
            loginOrSignupIntent.putExtra("c_id", socialActivity.getIntent().getStringExtra("c_id"));
            loginOrSignupIntent.putExtra("category", socialActivity.getIntent().getStringExtra("category"));
            loginOrSignupIntent.putExtra("type", socialActivity.getIntent().getStringExtra("type"));
            loginOrSignupIntent.putExtra("amount", socialActivity.getIntent().getStringExtra("amount"));
            loginOrSignupIntent.putExtra("description", socialActivity.getIntent().getStringExtra("description"));
        }

        loginOrSignupIntent.putExtra("menu", socialActivity.menuType);

        // finish() only marks this activity to close once the current call returns, so
        // startActivity below still launches, and this screen is not left on the back stack.
        socialActivity.finish();

        socialActivity.startActivity(loginOrSignupIntent);
    }

    public final void registerSocialUser() {
        // The parameter map comes from RequestParams.createParams with the progress dialog. status
        // is always sent as the fixed string "0".
        HashMap params = RequestParams.createParams(progressDialog);
        params.put("name", userName);
        params.put("email", userEmail);
        params.put("tokenid", tokenId);
        params.put("deviceid", deviceId);
        params.put("use_referal", referralCode);
        params.put("status", "0");

        // The server's reply is passed to ResponseHandler with code 0 and this activity.
        new ApiRequest(
                socialLoginActivity,
                "https://admin.coachingapp.example/mobileapp/socialUserNew",
                params,
                new ResponseHandler(0, SocialLoginActivity.this)
        ).execute();
    }
}
