// Stand-in for Volley's TimeoutError under its name in the app's build (used only by the merged error
// listener in ActivityCallback).
package O0;

public class t_2 extends u_2 {
}
