/*
 * Wraps one Volley POST. The constructor keeps the context, endpoint, form parameters and
 * callback, and execute adds the request to a single queue shared across the process. onReply
 * sorts replies: a JSON object goes to the callback, the session code wipes local data and
 * restarts, and anything else only shows a toast without calling the callback. onFailure maps
 * transport failures to string resources, and the static url helper rewrites server addresses for
 * requests and image links alike.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.HomeActivity;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

import app.util.CourseDatabase;
import data.ResultCallback;

/**
 * POSTs form parameters to one server endpoint and hands the reply to a {@link ResultCallback}:
 * a JSON object goes to onResponse, a failed request to onError with a user message. The reply
 * "100" means the server rejected the session: local data is wiped and the app restarts at home.
 */
public class ApiRequest {

    /**
     * Shared by every instance and guarded by the synchronized getQueue.
     */
    private static RequestQueue queue;
    private static Context queueContext;

    public Context context;
    public ResultCallback callback;
    private final String url;
    private final HashMap<String, String> params;

    public ApiRequest(Context context, String url, HashMap<String, String> params, ResultCallback callback) {
        this.context = context;
        this.url = url;
        // The map is kept, not copied, and getParams hands back this same object.
        this.params = params;
        this.callback = callback;
    }

    /**
     * Points a server URL at the server named by the system property {@code app.server} (for
     * example {@code http://127.0.0.1:8765}). Everything before {@code /mobileapp/} is replaced;
     * any other http(s) URL gets its scheme and host replaced. Unset, the URL is used as written.
     */
    public static String url(String address) {
        String server = System.getProperty("app.server");
        // When the property is unset or empty, the address comes back as is; a null address
        // returns null.
        if (address == null || server == null || server.isEmpty()) {
            return address;
        }
        if (server.endsWith("/")) {
            // Strips one trailing slash, so joining the server to a path does not give a double
            // slash.
            server = server.substring(0, server.length() - 1);
        }
        int index = address.indexOf("/mobileapp/");
        if (index >= 0) {
            return server + address.substring(index);
        }
        if (address.startsWith("http://") || address.startsWith("https://")) {
            int start = address.indexOf("://") + 3;
            int slash = address.indexOf('/', start);
            return slash < 0 ? server : server + address.substring(slash);
        }
        // Relative and non-http addresses come back unchanged.
        return address;
    }

    /** One queue for the application (a new one if the application object changed). */
    private static synchronized RequestQueue getQueue(Context context) {
        // Using the application context keeps the long-lived queue from holding on to the activity
        // that was passed in.
        Context app = context.getApplicationContext();
        if (queue == null || queueContext != app) {
            if (queue != null) {
                // The old queue is stopped before it is replaced, so its worker threads end.
                queue.stop();
            }
            queue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        return queue;
    }

    /** Sends the request; the callback is called on the main thread. */
    public void execute() {
        // The URL is rewritten when the request is sent, so the app.server value in force at that
        // moment decides the host.
        StringRequest request = new StringRequest(Request.Method.POST, url(url),
                this::onReply, this::onFailure) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        getQueue(context).add(request);
    }

    private void onReply(String body) {
        Log.e("response", body);
        boolean isJsonObj;
        try {
            // nextValue reads only the first JSON value: a bare 100 gives an Integer rather than a
            // JSONObject and falls through to the checks below, and empty or malformed text throws
            // and is reported as a parse error.
            isJsonObj = new JSONTokener(body).nextValue() instanceof JSONObject;
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(context.getString(R.string.parse_error));
            return;
        }
        if (isJsonObj) {
            callback.onResponse(body);
        } else if (body.equals("100")) {
            // Session rejected by the server: wipe local data and restart at home
            SharedPreferences.Editor editor = context.getSharedPreferences("vidhyahub_shared", Context.MODE_PRIVATE).edit();
            // The database and the preferences are both cleared before the restart, so the home
            // screen finds no saved session.
            CourseDatabase.getInstance(context).clearAll();
            editor.clear();
            // commit writes synchronously, so the cleared preferences are stored before the
            // activity starts.
            editor.commit();
            Intent intent = new Intent(context, HomeActivity.class);
            // NEW_TASK lets a context that is not an activity start one, and together with
            // CLEAR_TASK it removes every existing activity of the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            // "200" and any other reply
            Toast.makeText(context, "Something went wrong.", Toast.LENGTH_LONG).show();
        }
    }

    private void onFailure(VolleyError e) {
        // NoConnectionError is a subclass of NetworkError, so it must be tested first or its
        // message would never show.
        if (e instanceof NoConnectionError) {
            callback.onError(context.getString(R.string.no_connection_error));
        } else if (e instanceof NetworkError) {
            callback.onError(context.getString(R.string.network_error));
        } else if (e instanceof TimeoutError) {
            callback.onError(context.getString(R.string.timeout_error));
        } else if (e instanceof ServerError) {
            callback.onError(context.getString(R.string.server_error));
        } else if (e instanceof AuthFailureError) {
            callback.onError(context.getString(R.string.auth_failure_error));
        } else if (e instanceof ParseError) {
            callback.onError(context.getString(R.string.parse_error));
        }
    }
}
