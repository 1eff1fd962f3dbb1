// Stand-in for the Facebook SDK's LoginManager.Companion permission check, as the login code
// inlined into SocialLoginClickListener calls it.
package helper;

public class PermissionUtils {

    public static boolean isPublishPermission(String permission) {
        return permission != null
                && (permission.startsWith("publish") || permission.startsWith("manage")
                || permission.equals("ads_management") || permission.equals("create_event")
                || permission.equals("rsvp_event"));
    }
}
