// Stand-in for the Facebook SDK's CallbackManagerImpl (what CallbackManager.Factory.create()
// returns), under the name the sign-in code inlined into SocialLoginClickListener and
// SocialLoginActivity uses: result callbacks per request code, one map per screen and one static
// map shared by all, guarded by staticLock.
package login;

import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {

    public static final Object staticLock = new Object();
    public static final Map<Integer, Object> staticCallbacks = new HashMap<>();

    public final Map<Integer, Object> callbacks = new HashMap<>();
}
