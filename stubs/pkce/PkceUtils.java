// Stand-in for the Facebook SDK's PKCEUtil, as the login code inlined into
// SocialLoginClickListener calls it: the S256 code challenge of a code verifier.
package pkce;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.facebook.FacebookException;

public final class PkceUtils {

    private PkceUtils() {
    }

    public static String generateCodeChallenge(String codeVerifier) throws FacebookException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
