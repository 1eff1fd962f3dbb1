// Stand-in for the Facebook SDK's CrashShieldHandler, as the login code inlined into
// SocialLoginClickListener calls it: nothing is ever marked as crashing, a throwable is only logged.
package safety;

import android.util.Log;

public final class LoggerUtils {

    private LoggerUtils() {
    }

    public static boolean isObjectCrashing(Object object) {
        return false;
    }

    public static void handleThrowable(Object object, Throwable throwable) {
        Log.e("LoggerUtils", "login logging failed", throwable);
    }
}
