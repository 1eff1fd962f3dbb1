// Stand-in for the Facebook SDK's AccessToken.isCurrentAccessTokenActive(), as the login code
// inlined into SocialLoginClickListener calls it. No Facebook login ever completes here, so there is
// no current token.
package token;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static boolean isCurrentAccessTokenActive() {
        return false;
    }
}
