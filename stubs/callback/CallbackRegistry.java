// Stand-in for the Facebook SDK's CallbackManagerImpl (what CallbackManager.Factory.create()
// returns), under the name the sign-in code inlined into SocialLoginClickListener and
// SocialLoginActivity uses: result callbacks per request code, one map per screen and one static
// map shared by all.
package callback;

import java.util.HashMap;
import java.util.Map;

import helper.ParameterHelper;

public class CallbackRegistry {

    /** Guards staticCallbacks; the activity names the same lock staticLock. */
    public static final ParameterHelper lock = new ParameterHelper();
    public static final Object staticLock = lock;
    public static final Map<Integer, Object> staticCallbacks = new HashMap<>();

    public final Map<Integer, Object> callbacks = new HashMap<>();
}
