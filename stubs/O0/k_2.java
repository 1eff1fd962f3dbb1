// Stand-in for Volley's NoConnectionError under its name in the app's build (used only by the merged error
// listener in ActivityCallback).
package O0;

public class k_2 extends i_2 {
}
