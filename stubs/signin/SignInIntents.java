// Stand-in for Play services' sign-in intent helper, part of the Google sign-in code inlined into
// SocialLoginClickListener: the intent that opens Google's sign-in screen (SignInHubActivity of
// play-services-auth) for the given options, as the library's public GoogleSignInClient gives it.
package signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.logging.Logger;

/**
 * Builds the sign-in intent by asking GoogleSignIn for a client with the given options.
 */
public final class SignInIntents {

    public static final Logger logger = new Logger("GoogleSignInCommon");

    private SignInIntents() {
    }

    public static Intent createSignInIntent(Context context, GoogleSignInOptions options) {
        return GoogleSignIn.getClient(context, options).getSignInIntent();
    }
}
