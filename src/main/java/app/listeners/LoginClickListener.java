/*
 * Handles the login screen's buttons by action code. Code 0 reads and checks the mobile number and
 * password, then posts a loginUser request that also carries the activity's fcmToken and deviceId.
 * The reply goes to a MultiCallback built with the activity. Codes 1 and 2 replace this screen
 * with signup or forgot-password, forwarding extras according to the activity's menuSource. Any
 * other code opens this app's system settings page.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beltetec.vivaanclasses.activity.ForgotActivity;
import com.beltetec.vivaanclasses.activity.LoginActivity;
import com.beltetec.vivaanclasses.activity.SignupActivity;

import app.welrano.callback.MultiCallback;
import app.network.ApiRequest;
import app.request.RequestParams;

import java.util.HashMap;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Both inputs are copied into activity fields first, so they are kept even when a
                // check below fails.
                activity.mobileNumber = activity.mobileEditText.getText().toString();
                activity.password = activity.passwordEditText.getText().toString();
                // The mobile number is checked before the password, so when both are wrong only
                // the mobile field shows an error.
                if (activity.mobileNumber.length() == 10 && activity.mobileNumber.matches(activity.mobilePattern)) {
                    // isEmpty accepts whitespace, so a password of a single space passes this
                    // check.
                    if (!activity.password.isEmpty()) {
                        HashMap<String, String> params = RequestParams.createParams(activity.progressDialog);
                        params.put("mobile_no", activity.mobileNumber);
                        params.put("password", activity.password);
                        params.put("tokenid", activity.fcmToken);
                        params.put("deviceid", activity.deviceId);
                        ApiRequest apiRequest = new ApiRequest(activity.loginActivity, "https://admin.tutorhub.example/mobileapp/loginUser", params, new MultiCallback(24, activity));
                        apiRequest.execute();
                    }
                    else {
                        activity.passwordEditText.setError("Enter Password");
                        activity.passwordEditText.requestFocus();
                    }
                }
                else {
                    activity.mobileEditText.setError("Enter Valid Mobile Number");
                    activity.mobileEditText.requestFocus();
                }
                break;
            case 1:
                Intent signupIntent = new Intent(activity.loginActivity, SignupActivity.class);
                // menuSource must not be null. Value 0 forwards c_id and category, 3 or 4 add
                // type, amount and description, and any other value forwards nothing but menu.
                if (activity.menuSource.equals("0")) {
                    signupIntent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                    signupIntent.putExtra("category", activity.getIntent().getStringExtra("category"));
                }
                else if (activity.menuSource.equals("3") || activity.menuSource.equals("4")) {
                    signupIntent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                    signupIntent.putExtra("category", activity.getIntent().getStringExtra("category"));
                    signupIntent.putExtra("type", activity.getIntent().getStringExtra("type"));
                    signupIntent.putExtra("amount", activity.getIntent().getStringExtra("amount"));
                    signupIntent.putExtra("description", activity.getIntent().getStringExtra("description"));
                }
                signupIntent.putExtra("menu", activity.menuSource);
                // finish is called before startActivity. finish only marks the activity to close,
                // so the signup screen still starts and takes its place on the back stack.
                activity.finish();
                activity.startActivity(signupIntent);
                break;
            case 2:
                Intent forgotIntent = new Intent(activity, ForgotActivity.class);
                // Unlike signup, forgot-password never receives c_id or category here, only type,
                // amount and description for menu 3 or 4.
                if (activity.menuSource.equals("3") || activity.menuSource.equals("4")) {
                    forgotIntent.putExtra("type", activity.getIntent().getStringExtra("type"));
                    forgotIntent.putExtra("amount", activity.getIntent().getStringExtra("amount"));
                    forgotIntent.putExtra("description", activity.getIntent().getStringExtra("description"));
                }
                forgotIntent.putExtra("menu", activity.menuSource);
                activity.finish();
                activity.startActivity(forgotIntent);
                break;
            default:
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI points the app details settings page at this app.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                settingsIntent.setData(uri);
                activity.startActivity(settingsIntent);
        }
    }
}
