// Stand-in for Volley's AuthFailureError under its name in the app's build (used only by the merged error
// listener in ActivityCallback).
package O0;

public class a_2 extends u_2 {
}
