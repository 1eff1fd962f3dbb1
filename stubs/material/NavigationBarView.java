// Stand-in for the private state of Material's NavigationBarView that its menu callback (merged into
// ActivityResponseHandler.onMenuItemSelected) reads: the item selected listener.
package material;

import com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener;

public class NavigationBarView {
    public OnItemSelectedListener selectedListener;
}
