// Stand-in for the Facebook SDK's LoginLogger (login events for the app's analytics), under the
// name and members the login code inlined into SocialLoginClickListener uses. Events are only
// written to the log here.
package login;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class LoginLogger {

    public static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    public final String facebookVersion = null;
    public final EventsLogger eventsLogger = new EventsLogger();

    /** Stand-in for the SDK's internal app-events logger. */
    public static final class EventsLogger {

        public void logEventImplicitly(String eventName, Bundle parameters) {
            Log.d("LoginLogger", eventName + " " + parameters);
        }
    }
}
