// Stand-in for the Facebook SDK's callback that LoginManager.registerCallback puts into the
// CallbackManager: passes the login screen's result to the app's FacebookCallback.
package login;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import callbacks.ActivityResultListener;

public final class LoginCallbackAdapter implements ActivityResultListener {

    public final LoginManager loginManager;
    public final FacebookCallback<LoginResult> callback;

    public LoginCallbackAdapter(LoginManager loginManager, FacebookCallback<LoginResult> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(Intent data, int resultCode) {
        return loginManager.onActivityResult(resultCode, data, callback);
    }
}
