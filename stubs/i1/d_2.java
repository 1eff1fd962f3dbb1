// Stand-in for the DroidDialog library's default button listener (does nothing), which no registry
// here serves.
package i1;

public class d_2 implements dialogs.DialogCallback {
    @Override
    public void openBuyPoints() {
    }
}
