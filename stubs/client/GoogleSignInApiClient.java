// Stand-in for Play services' GoogleSignInClient, under the members the Google sign-in code inlined
// into SocialLoginClickListener uses. Its implementation type is always 4, which leaves the intent
// of SignInIntents.createSignInIntent as the library's own client made it for this device; no
// account ever comes back from it here unless a test delivers one to
// SocialLoginActivity.onActivityResult itself.
package client;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

import app.support.SignInApi;
import settings.ClientConfig;

public final class GoogleSignInApiClient {

    public final Activity activity;
    public final Context context;
    public final SignInApi api;
    public final Api.ApiOptions apiOptions;
    public final ClientConfig config;

    public GoogleSignInApiClient(Activity activity, Context context, SignInApi api, GoogleSignInOptions options, ClientConfig config) {
        this.activity = activity;
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.api = api;
        this.apiOptions = options;
        this.config = config;
    }

    public int getImplementationType() {
        return 4;
    }
}
