// Stand-in for the Facebook SDK's LoginConfiguration, as the login code inlined into
// SocialLoginClickListener builds it: the requested permissions, a random nonce and a random PKCE
// code verifier.
package login;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class LoginRequestData {

    private static final String VERIFIER_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~";

    public final List<String> permissions;
    public final String nonce;
    public final String codeVerifier;

    public LoginRequestData(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
        if (!this.permissions.contains("openid")) {
            this.permissions.add("openid");
        }
        this.nonce = UUID.randomUUID().toString();
        SecureRandom random = new SecureRandom();
        StringBuilder verifier = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            verifier.append(VERIFIER_CHARS.charAt(random.nextInt(VERIFIER_CHARS.length())));
        }
        this.codeVerifier = verifier.toString();
    }
}
