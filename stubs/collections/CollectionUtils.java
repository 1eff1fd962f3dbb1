// Stand-in for the Kotlin collection helper (toSet) that the Facebook login code inlined into
// SocialLoginClickListener calls.
package collections;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> Set<T> toSet(Collection<T> items) {
        return items == null ? new LinkedHashSet<T>() : new LinkedHashSet<T>(items);
    }
}
