// Stand-in for Volley's Response.Listener<String> under its name in the app's build. Only the merged
// listener in ResponseHandler implements it; app.network.ApiRequest now handles replies itself.
package api;

public interface ApiCallback {
    void onSuccess(Object response);
}
