// Stand-in for the Facebook SDK's LoginTargetApp, as the login code inlined into
// SocialLoginClickListener reads it (field targetApp).
package login;

public enum LoginTargetApp {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    public final String targetApp;

    LoginTargetApp(String targetApp) {
        this.targetApp = targetApp;
    }

    @Override
    public String toString() {
        return targetApp;
    }
}
