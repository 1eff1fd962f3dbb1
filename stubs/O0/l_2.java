// Stand-in for Volley's ParseError under its name in the app's build (used only by the merged error
// listener in ActivityCallback).
package O0;

public class l_2 extends u_2 {
}
