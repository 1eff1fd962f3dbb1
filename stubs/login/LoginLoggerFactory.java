// Stand-in for the Facebook SDK's LoginLogger factory (LoginManager's logger holder), as the login
// code inlined into SocialLoginClickListener calls it.
package login;

import android.content.Context;

public final class LoginLoggerFactory {

    public static final LoginLoggerFactory INSTANCE = new LoginLoggerFactory();

    private LoginLogger logger;

    public LoginLogger getLogger(Context context) {
        if (context == null) {
            return null;
        }
        if (logger == null) {
            logger = new LoginLogger();
        }
        return logger;
    }
}
