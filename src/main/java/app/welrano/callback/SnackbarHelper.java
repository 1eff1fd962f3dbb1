/*
 * Both overloads end in Snackbar.make, which climbs from the given view to a suitable parent. The
 * Activity overload simply starts that climb from the content root. Every message uses
 * LENGTH_LONG.
 */
package app.welrano.callback;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Shows the app's short messages as a Snackbar. */
public class SnackbarHelper {

    /** The screens create one with {@code new SnackbarHelper(24)}; the number selects nothing. */
    public SnackbarHelper(int unused) {
    }

    /** Shows the message at the bottom of the given view's window. */
    public static void showMessage(View view, String message) {
        // The view must be inside a window's hierarchy, because Snackbar searches its parents for
        // a place to show.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /** Shows the message over the activity's content view. */
    public static void showMessage(Activity activity, String message) {
        showMessage(activity.findViewById(android.R.id.content), message);
    }
}
