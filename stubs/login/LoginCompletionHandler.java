// Stand-in for the Facebook SDK's static login-result callback that LoginManager registers for its
// request code: completes a login for which no app callback is registered.
package login;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public final class LoginCompletionHandler implements CallbackManagerImpl.Callback {

    public final LoginManager loginManager;

    public LoginCompletionHandler(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, null);
    }
}
