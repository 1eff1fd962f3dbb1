// Stand-in for the Facebook SDK's static login-result callback that LoginManager registers for its
// request code: completes a login for which no app callback is registered.
package login;

import android.content.Intent;

import callbacks.ActivityResultListener;

public final class LoginCompletionHandler implements ActivityResultListener {

    public final LoginManager loginManager;

    public LoginCompletionHandler(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public boolean onActivityResult(Intent data, int resultCode) {
        return loginManager.onActivityResult(resultCode, data, null);
    }
}
