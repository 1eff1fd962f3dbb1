// Stand-in for the Facebook SDK's callback that LoginManager.registerCallback puts into the
// CallbackManager: passes the login screen's result to the app's FacebookCallback.
package login;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import com.facebook.internal.CallbackManagerImpl;

public final class LoginCallbackAdapter implements CallbackManagerImpl.Callback {

    public final LoginManager loginManager;
    public final FacebookCallback<LoginResult> callback;

    public LoginCallbackAdapter(LoginManager loginManager, FacebookCallback<LoginResult> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, callback);
    }
}
