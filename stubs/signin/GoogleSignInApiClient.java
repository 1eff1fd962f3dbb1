// Stand-in for Play services' GoogleSignInClient, under the members the Google sign-in code inlined
// into SocialLoginClickListener uses. Its implementation type is always 4, which leaves the intent
// of SignInIntents.createSignInIntent as the library's own client made it for this device; no
// account ever comes back from it here unless a test delivers one to
// SocialLoginActivity.onActivityResult itself.
package signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * Holds the activity, sign-in API, options and settings it is given, and keeps the application
 * context in place of the given context whenever one exists.
 */
public final class GoogleSignInApiClient {

    public final Activity activity;
    public final Context context;
    public final Api<GoogleSignInOptions> api;
    public final Api.ApiOptions apiOptions;
    public final GoogleApi.Settings settings;

    public GoogleSignInApiClient(Activity activity, Context context, Api<GoogleSignInOptions> api, GoogleSignInOptions options, GoogleApi.Settings settings) {
        this.activity = activity;
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.api = api;
        this.apiOptions = options;
        this.settings = settings;
    }

    public int getImplementationType() {
        return 4;
    }
}
