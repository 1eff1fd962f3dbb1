// Stand-in for the Facebook SDK's FacebookSdk (application id and context), as the login code
// inlined into SocialLoginClickListener calls it. The real SDK is set up by its init provider; here
// the context is the one the login logger is created with (LoginLoggerFactory.getLogger), and the
// application id is the manifest's "com.facebook.sdk.ApplicationId" meta-data when there is one.
package sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class SdkContext {

    private static Context applicationContext;

    private SdkContext() {
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        if (applicationContext == null) {
            return null;
        }
        try {
            ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
