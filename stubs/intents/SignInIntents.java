// Stand-in for Play services' sign-in intent helper, part of the Google sign-in code inlined into
// SocialLoginClickListener: the intent that opens Google's sign-in screen (SignInHubActivity of
// play-services-auth) for the given options, as the library's public GoogleSignInClient gives it.
package intents;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInIntents {

    public static final Logger logger = new Logger("GoogleSignInCommon");

    private SignInIntents() {
    }

    public static Intent createSignInIntent(Context context, GoogleSignInOptions options) {
        return GoogleSignIn.getClient(context, options).getSignInIntent();
    }

    /** Stand-in for Play services' tagged debug logger. */
    public static final class Logger {

        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String message, Object... args) {
            Log.d(tag, args.length == 0 ? message : String.format(message, args));
        }
    }
}
