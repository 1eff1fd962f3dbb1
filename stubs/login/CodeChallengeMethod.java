// Stand-in for the Facebook SDK's CodeChallengeMethod, as the login code inlined into
// SocialLoginClickListener uses it.
package login;

public enum CodeChallengeMethod {
    S256,
    PLAIN
}
