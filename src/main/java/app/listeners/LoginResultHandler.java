/*
 * Serves as both the login callback and the Graph request callback. onSuccess builds a "me"
 * request with the new access token and registers this same object as its receiver. onCompleted
 * then copies the name and email into the activity before calling registerSocialUser, so both
 * fields are set by the time registration starts.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.beltetec.vivaanclasses.activity.SocialLoginActivity;

import org.json.JSONObject;

/**
 * Result of the Facebook login started by SocialLoginClickListener 0. On success the account's name
 * and email are read from the Graph API "me" node and the user is registered the same way as after
 * Google sign-in; a cancel or an error is only logged.
 */
public final class LoginResultHandler implements FacebookCallback<LoginResult>, GraphRequest.GraphJSONObjectCallback {
    public final SocialLoginActivity activity;

    public LoginResultHandler(SocialLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), this);
        Bundle parameters = new Bundle();
        // Only these three fields are asked for, since name and email are all that onCompleted
        // reads.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // executeAsync returns at once, and onCompleted runs later with the result.
        request.executeAsync();
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        // Without a "me" node (e.g. the Graph request failed) nobody is registered.
        if (object == null) {
            // response can be null here too, in which case the text "null" is logged.
            Log.e("facebookError", String.valueOf(response == null ? null : response.getError()));
            return;
        }
        activity.userName = object.optString("name");
        // optString gives an empty string when the reply lacks the field, for example when no
        // email comes back, so registration still runs with that empty value.
        activity.userEmail = object.optString("email");
        activity.registerSocialUser();
    }

    @Override
    public final void onCancel() {
        Log.e("facebookError", "login cancelled");
    }

    @Override
    public final void onError(FacebookException error) {
        Log.e("facebookError", String.valueOf(error));
    }
}
