// Stand-in for Volley's Response.ErrorListener under its name in the app's build. Only the merged
// listener in ActivityCallback implements it; app.network.ApiRequest now handles request errors itself.
package O0;

public interface p_2 {
    void c(u_2 error);
}
