// Stand-in for Volley's ServerError under its name in the app's build (used only by the merged error
// listener in ActivityCallback).
package O0;

public class s_2 extends u_2 {
}
