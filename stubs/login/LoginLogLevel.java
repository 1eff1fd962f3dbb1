// Stand-in for the Facebook SDK's LoginClient.Result.Code, as the login code inlined into
// SocialLoginClickListener uses it.
package login;

public enum LoginLogLevel {
    SUCCESS,
    CANCEL,
    ERROR
}
