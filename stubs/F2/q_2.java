// Stand-in for the Google datatransport request model (under its name in the app's build) that the
// merged Firebase JSON encoder in ActivityResponseHandler.writeDocument writes out.
package F2;

public class q_2 {
}
