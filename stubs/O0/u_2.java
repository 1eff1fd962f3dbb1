// Stand-in for Volley's VolleyError under its name in the app's build (used only by the merged
// error listener in ActivityCallback).
package O0;

public class u_2 extends Exception {
}
