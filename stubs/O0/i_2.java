// Stand-in for Volley's NetworkError under its name in the app's build (used only by the merged error
// listener in ActivityCallback).
package O0;

public class i_2 extends u_2 {
}
