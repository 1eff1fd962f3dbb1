// Stand-in for the Facebook SDK's LoginLogger factory (LoginManager's logger holder), as the login
// code inlined into SocialLoginClickListener calls it. Remembers the application context for
// SdkContext, as the real SDK's init provider would.
package login;

import android.content.Context;

import sdk.SdkContext;

public final class LoginLoggerFactory {

    public static final LoginLoggerFactory INSTANCE = new LoginLoggerFactory();

    private LoginLogger logger;

    public LoginLogger getLogger(Context context) {
        if (context == null) {
            return null;
        }
        SdkContext.setApplicationContext(context);
        if (logger == null) {
            logger = new LoginLogger();
        }
        return logger;
    }
}
