// Stand-in for the Facebook SDK's FacebookSdk (application id and context), as the login code
// inlined into SocialLoginClickListener calls it: both come from the real SDK, which its init
// provider sets up from the manifest's "com.facebook.sdk.ApplicationId" meta-data.
package sdk;

import android.content.Context;

import com.facebook.FacebookSdk;

public final class SdkContext {

    private SdkContext() {
    }

    public static Context getApplicationContext() {
        return FacebookSdk.getApplicationContext();
    }

    public static String getApplicationId() {
        return FacebookSdk.getApplicationId();
    }
}
