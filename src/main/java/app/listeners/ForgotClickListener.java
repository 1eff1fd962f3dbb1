/*
 * Handles the two buttons of the forgot-password screen. Code 0 reads the typed mobile number into
 * the activity, checks it, and sends a forgotPassword request whose reply goes to an
 * ActivityResponseHandler built with the activity. Any other code returns to the login screen,
 * carrying over the extras that the activity's menu value calls for.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.beltetec.vivaanclasses.activity.ForgotActivity;
import com.beltetec.vivaanclasses.activity.LoginActivity;

import app.network.ApiRequest;
import app.request.RequestParams;
import app.response.ActivityResponseHandler;

import java.util.HashMap;

public final class ForgotClickListener implements View.OnClickListener {
    public final int action;
    public final ForgotActivity activity;

    public ForgotClickListener(ForgotActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The number is saved into the activity field before it is checked, so the field
                // holds even a rejected entry.
                activity.mobile = activity.mobileField.getText().toString();
                // Both a length of exactly 10 and a match of the activity's pattern are required.
                // For example, 9 digits fails the length test before the pattern is tried.
                if (activity.mobile.length() == 10 && activity.mobile.matches(activity.mobilePattern)) {
                    HashMap<String, String> params = RequestParams.createParams(activity.progressDialog);
                    params.put("mobile_no", activity.mobile);
                    ApiRequest apiRequest = new ApiRequest(activity.activity, "https://admin.tutorhub.example/mobileapp/forgotPassword", params, new ActivityResponseHandler(14, activity));
                    apiRequest.execute();
                }
                else {
                    activity.mobileField.setError("Enter Valid Mobile Number");
                    activity.mobileField.requestFocus();
                }
                break;
            default:
                Intent intent = new Intent(activity, LoginActivity.class);
                // menu must not be null. Value 0 forwards c_id and category, and 3 or 4 also
                // forward type, amount and description. Any other value forwards none of these,
                // while menu itself is always passed on.
                if (activity.menu.equals("0")) {
                    intent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                    intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                }
                else if (activity.menu.equals("3") || activity.menu.equals("4")) {
                    intent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                    intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                    intent.putExtra("type", activity.getIntent().getStringExtra("type"));
                    intent.putExtra("amount", activity.getIntent().getStringExtra("amount"));
                    intent.putExtra("description", activity.getIntent().getStringExtra("description"));
                }
                intent.putExtra("menu", activity.menu);
                activity.finish();
                activity.startActivity(intent);
        }
    }
}
