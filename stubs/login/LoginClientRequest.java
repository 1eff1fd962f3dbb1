// Stand-in for the Facebook SDK's LoginClient.Request (the login request handed to FacebookActivity),
// under the name and fields the login code inlined into SocialLoginClickListener uses.
package login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LoginClientRequest implements Parcelable {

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(new ArrayList<>(permissions));
        dest.writeString(applicationId);
        dest.writeString(authId);
        dest.writeString(loginTargetApp == null ? null : loginTargetApp.name());
        dest.writeString(nonce);
        dest.writeString(codeVerifier);
        dest.writeString(codeChallenge);
        dest.writeString(codeChallengeMethod == null ? null : codeChallengeMethod.name());
        dest.writeInt(isRerequest ? 1 : 0);
        dest.writeInt(isFamilyLogin ? 1 : 0);
    }

    public static final Creator<LoginClientRequest> CREATOR = new Creator<LoginClientRequest>() {
        @Override
        public LoginClientRequest createFromParcel(Parcel in) {
            ArrayList<String> permissions = new ArrayList<>();
            in.readStringList(permissions);
            String applicationId = in.readString();
            String authId = in.readString();
            String targetApp = in.readString();
            String nonce = in.readString();
            String codeVerifier = in.readString();
            String codeChallenge = in.readString();
            String method = in.readString();
            LoginClientRequest request = new LoginClientRequest(new LinkedHashSet<>(permissions), applicationId, authId,
                    targetApp == null ? null : LoginTargetApp.valueOf(targetApp), nonce, codeVerifier, codeChallenge,
                    method == null ? null : CodeChallengeMethod.valueOf(method));
            request.isRerequest = in.readInt() == 1;
            request.isFamilyLogin = in.readInt() == 1;
            return request;
        }

        @Override
        public LoginClientRequest[] newArray(int size) {
            return new LoginClientRequest[size];
        }
    };
}
