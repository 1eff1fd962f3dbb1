/*
 * Handles three signup-screen clicks by index: submit (0), switch to login (1), and any other
 * index, which opens this app's system settings page. Submit copies the four inputs into the
 * activity's pending fields and validates them in a fixed order. On success it posts them, along
 * with fcmToken, deviceId and downloadReferral, as a signup request whose response goes to an
 * ActivityResponseHandler built with 28 and this activity.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beltetec.vivaanclasses.activity.LoginActivity;
import com.beltetec.vivaanclasses.activity.SignupActivity;

import java.util.HashMap;

import app.network.ApiRequest;
import app.request.RequestParams;
import app.response.ActivityResponseHandler;

public final class SignupClickListener implements View.OnClickListener {
    public final int index;
    public final SignupActivity activity;

    public SignupClickListener(SignupActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                activity.pendingName = activity.nameEditText.getText().toString();
                activity.pendingPhone = activity.phoneEditText.getText().toString();
                activity.pendingEmail = activity.emailEditText.getText().toString();
                activity.pendingPassword = activity.passwordEditText.getText().toString();
                View error;
                // Checks stop at the first failing field, so each click shows and focuses only one
                // error, in the order name, phone, email, password.
                if (activity.pendingName.isEmpty() || !activity.pendingName.matches(activity.namePattern)) {
                    error = activity.nameEditText;
                    activity.nameEditText.setError("Enter Your Name");
                } else if (activity.pendingPhone.length() != 10 || !activity.pendingPhone.matches(activity.phonePattern)) {
                    error = activity.phoneEditText;
                    activity.phoneEditText.setError("Enter Valid Mobile Number");
                } else if (activity.pendingEmail.isEmpty() || !activity.pendingEmail.matches(activity.emailPattern)) {
                    error = activity.emailEditText;
                    activity.emailEditText.setError("Enter Valid Email ID");
                } else if (activity.pendingPassword.isEmpty()) {
                    error = activity.passwordEditText;
                    activity.passwordEditText.setError("Enter Password");
                } else {
                    // The map comes from createParams, given the activity's progress dialog, and
                    // the signup fields are then added to it.
                    HashMap map = RequestParams.createParams(activity.progressDialog);
                    map.put("name", activity.pendingName);
                    map.put("email", activity.pendingEmail);
                    map.put("mobile_no", activity.pendingPhone);
                    map.put("password", activity.pendingPassword);
                    map.put("tokenid", activity.fcmToken);
                    map.put("deviceid", activity.deviceId);
                    map.put("use_referal", activity.downloadReferral);
                    new ApiRequest(this.activity.signupActivity, "https://admin.tutorapp.example/mobileapp/signupUserNew", map, new ActivityResponseHandler(28, this.activity)).execute();
                    return;
                }
                // Reached only after a validation failure, and moves focus to the field that got
                // the error.
                error.requestFocus();
                return;
            case 1:
                Intent intent = new Intent(this.activity.signupActivity, LoginActivity.class);
                // menuType must be non-null. "0" forwards c_id and category, "3" or "4" also
                // forward type, amount and description, and any other value forwards only menu.
                if (this.activity.menuType.equals("0")) {
                    intent.putExtra("c_id", this.activity.getIntent().getStringExtra("c_id"));
                    intent.putExtra("category", this.activity.getIntent().getStringExtra("category"));
                } else if (this.activity.menuType.equals("3") || this.activity.menuType.equals("4")) {
                    intent.putExtra("c_id", this.activity.getIntent().getStringExtra("c_id"));
                    intent.putExtra("category", this.activity.getIntent().getStringExtra("category"));
                    intent.putExtra("type", this.activity.getIntent().getStringExtra("type"));
                    intent.putExtra("amount", this.activity.getIntent().getStringExtra("amount"));
                    intent.putExtra("description", this.activity.getIntent().getStringExtra("description"));
                }
                intent.putExtra("menu", this.activity.menuType);
                // finish runs before startActivity, so signup leaves the back stack when login
                // opens.
                this.activity.finish();
                this.activity.startActivity(intent);
                return;
            default:
                // Opens the system app-details settings page for this package through a package:
                // URI.
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                this.activity.startActivity(settingsIntent);
                return;
        }
    }
}
