// Stand-in for the Facebook SDK's LoginLogger (login events for the app's analytics), under the
// name and members the login code inlined into SocialLoginClickListener uses. Events are only
// written to the log here.
package login;

import android.os.Bundle;
import android.util.Log;

public final class LoginLogger {

    public final String facebookVersion = null;
    public final EventsLogger eventsLogger = new EventsLogger();

    /** The bundle of a login event, as the SDK's LoginLogger.Companion makes it. */
    public static Bundle newAuthorizationLoggingBundle(String authId) {
        Bundle bundle = new Bundle();
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        bundle.putString("0_auth_logger_id", authId);
        bundle.putString("3_method", "");
        bundle.putString("2_result", "");
        bundle.putString("5_error_message", "");
        bundle.putString("4_error_code", "");
        bundle.putString("6_extras", "");
        return bundle;
    }

    /** Stand-in for the SDK's internal app-events logger. */
    public static final class EventsLogger {

        public void logEventImplicitly(String eventName, Bundle parameters) {
            Log.d("LoginLogger", eventName + " " + parameters);
        }
    }
}
