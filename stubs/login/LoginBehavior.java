// Stand-in for the Facebook SDK's LoginBehavior, as the login code inlined into
// SocialLoginClickListener uses it.
package login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    NATIVE_ONLY,
    KATANA_ONLY,
    WEB_ONLY,
    DIALOG_ONLY
}
