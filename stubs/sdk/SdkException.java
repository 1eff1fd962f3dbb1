// Stand-in for the Facebook SDK's FacebookException, as the login code inlined into
// SocialLoginClickListener throws it.
package sdk;

public class SdkException extends RuntimeException {

    public SdkException(String message) {
        super(message);
    }
}
