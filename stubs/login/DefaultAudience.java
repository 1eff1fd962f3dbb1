// Stand-in for the Facebook SDK's DefaultAudience, as the login code inlined into
// SocialLoginClickListener uses it.
package login;

public enum DefaultAudience {
    NONE,
    ONLY_ME,
    FRIENDS,
    EVERYONE
}
