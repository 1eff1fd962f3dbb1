// Stand-in for the Facebook SDK's LoginLogger parameter helper (the bundle of a login start event),
// as the login code inlined into SocialLoginClickListener calls it. Also the type of
// CallbackRegistry's lock.
package helper;

import android.os.Bundle;

public final class ParameterHelper {

    public static Bundle newAuthorizationLoggingBundle(String authId) {
        Bundle bundle = new Bundle();
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        bundle.putString("0_auth_logger_id", authId);
        bundle.putString("3_method", "");
        bundle.putString("2_result", "");
        bundle.putString("5_error_message", "");
        bundle.putString("4_error_code", "");
        bundle.putString("6_extras", "");
        return bundle;
    }
}
