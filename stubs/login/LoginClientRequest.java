// Stand-in for the Facebook SDK's LoginClient.Request (the login request handed to FacebookActivity),
// under the name and fields the login code inlined into SocialLoginClickListener builds it with;
// toSdkRequest gives the SDK's own request with these fields, the one FacebookActivity reads.
package login;

import com.facebook.login.CodeChallengeMethod;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginTargetApp;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LoginClientRequest {

    public final Set<String> permissions;
    public final String applicationId;
    public final String authId;
    public final LoginTargetApp loginTargetApp;
    public final String nonce;
    public final String codeVerifier;
    public final String codeChallenge;
    public final CodeChallengeMethod codeChallengeMethod;
    public final LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    public boolean isRerequest;
    public String messengerPageId;
    public boolean resetMessengerState;
    public boolean isFamilyLogin;
    public boolean shouldSkipAccountDeduplication;

    public LoginClientRequest(Set<String> permissions, String applicationId, String authId, LoginTargetApp loginTargetApp,
                              String nonce, String codeVerifier, String codeChallenge, CodeChallengeMethod codeChallengeMethod) {
        this.permissions = permissions == null ? new LinkedHashSet<String>() : permissions;
        this.applicationId = applicationId;
        this.authId = authId;
        this.loginTargetApp = loginTargetApp;
        this.nonce = nonce;
        this.codeVerifier = codeVerifier;
        this.codeChallenge = codeChallenge;
        this.codeChallengeMethod = codeChallengeMethod;
    }

    /** The SDK's request with these fields; audience and auth type are LoginManager's defaults. */
    public LoginClient.Request toSdkRequest() {
        LoginClient.Request request = new LoginClient.Request(loginBehavior,
                permissions, DefaultAudience.FRIENDS, "rerequest", applicationId, authId,
                loginTargetApp, nonce, codeVerifier, codeChallenge, codeChallengeMethod);
        request.setRerequest(isRerequest);
        request.setMessengerPageId(messengerPageId);
        request.setResetMessengerState(resetMessengerState);
        request.setFamilyLogin(isFamilyLogin);
        request.setShouldSkipAccountDeduplication(shouldSkipAccountDeduplication);
        return request;
    }
}
