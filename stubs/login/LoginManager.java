// Stand-in for the Facebook SDK's LoginManager, under the members the login code inlined into
// SocialLoginClickListener uses. No Facebook account ever arrives here: a result reaches the
// callback only as a cancel, as an error, or as the AccessToken a test itself puts into the result
// intent under EXTRA_ACCESS_TOKEN.
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginTargetApp;

import java.util.HashSet;
import java.util.Map;

public final class LoginManager {

    public static final String TAG = "LoginManager";
    /** Result extra carrying the com.facebook.AccessToken of a finished login. */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.LoginFragment:AccessToken";
    /** The SDK's own companion, whose isPublishPermission the login code calls. */
    public static final com.facebook.login.LoginManager.Companion Companion = com.facebook.login.LoginManager.Companion;

    private static LoginManager instance;

    public final LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    public final DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    public final String authType = "rerequest";
    public final LoginTargetApp loginTargetApp = LoginTargetApp.FACEBOOK;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static void logCompleteLogin(Context context, LoginClient.Result.Code result, Map<String, String> resultExtras,
                                        Exception exception, boolean wasLoginActivityTried, LoginClient.Request request) {
        // Only writes to the log at error level, even for a success, where the SDK sends a
        // login-complete event through its LoginLogger.
        Log.e(TAG, "login " + result + (request == null ? "" : " (" + request.getAuthId() + ")"), exception);
    }

    /**
     * Hands a login result to the callback, which may be null. Returns true, as the result was for
     * this manager.
     */
    public boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        // A null callback ends here, and no path sets the current AccessToken or logs the outcome,
        // unlike the SDK, whose onActivityResult does both before any callback is called.
        if (callback == null) {
            return true;
        }
        AccessToken token = data == null ? null : (AccessToken) data.getParcelableExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_CANCELED && token == null) {
            callback.onCancel();
        } else if (token == null) {
            callback.onError(new FacebookException("Log in attempt failed: no access token"));
        } else {
            callback.onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), new HashSet<>(token.getDeclinedPermissions())));
        }
        return true;
    }
}
