// Stand-in for the Facebook SDK's AccessToken constants, as the login code inlined into
// SocialLoginClickListener reads them.
package sdk;

import java.util.Date;

public final class AccessTokenInfo {

    public static final Date DEFAULT_DATE = new Date(Long.MAX_VALUE);

    private AccessTokenInfo() {
    }
}
