// Stand-in for Play services' Auth API constants (Auth.GOOGLE_SIGN_IN_API), part of the Google
// sign-in code inlined into SocialLoginClickListener.
package signin;

import app.support.SignInApi;

public final class GoogleApiConfig {

    public static final SignInApi GOOGLE_SIGN_IN_API = new SignInApi("Auth.GOOGLE_SIGN_IN_API");

    private GoogleApiConfig() {
    }
}
