// Stand-in for Material's theme-attribute readers (MaterialAttributes.resolveBoolean /
// MaterialColors.getColor) as called by app.display.DisplayConfig (recovered ElevationOverlayProvider code
// that nothing in the app uses). Resolves the attribute in the context's theme; an id the theme does not
// resolve gives the default.
package resources;

import android.content.Context;
import android.util.TypedValue;

public final class ResourceReader {

    private ResourceReader() {
    }

    public static boolean readBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    public static int readInt(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }
}
