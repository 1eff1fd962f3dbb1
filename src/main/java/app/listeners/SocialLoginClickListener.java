/*
 * Handles taps on the social login screen, picking its behaviour from the action code given at
 * construction: 0 starts a Facebook login for the email permission, 1 starts a Google sign-in that
 * asks for email, 2 and 3 open the activity's auth screen for signup or login, and any other value
 * opens the app's system details settings. The Facebook path builds a PKCE-protected login
 * request, logs a start event, registers result callbacks in both the activity's own registry and
 * the shared static registry, and then launches FacebookActivity. Both login paths end in
 * startActivityForResult, so their outcomes come back through the activity's result handling.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;
import login.CallbackRegistry;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.common.internal.Preconditions;
import signin.GoogleSignInApiClient;
import kotlin.collections.CollectionsKt;
import signin.SignInIntents;
import com.facebook.login.CodeChallengeMethod;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import login.LoginCallbackAdapter;
import login.LoginCompletionHandler;
import com.facebook.login.LoginClient;
import login.LoginLogger;
import login.LoginLoggerFactory;
import login.LoginManager;
import com.facebook.login.LoginConfiguration;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.facebook.login.PKCEUtil;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.FacebookSdk;
import com.facebook.FacebookException;
import com.google.android.gms.common.api.Api.ApiOptions;
import com.google.android.gms.common.api.GoogleApi;
import com.facebook.AccessToken;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.beltetec.vivaanclasses.activity.SocialLoginActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialLoginClickListener implements View.OnClickListener {

    /**
     * Selects the branch that onClick runs; any value other than 0 to 3 falls to the settings
     * branch.
     */
    public final int action;

    /**
     * Activity that launches every intent and receives login results; it is also the context for
     * logging and for the Google client.
     */
    public final SocialLoginActivity activity;

    public SocialLoginClickListener(SocialLoginActivity socialLoginActivity, int action) {

        this.action = action;

        this.activity = socialLoginActivity;
        
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0: {
                SocialLoginActivity socialLoginActivity = this.activity;

                // A fresh registry is made on each click and replaces the previous one, so
                // callbacks registered on the activity by earlier clicks are dropped.
                socialLoginActivity.callbackRegistry = new CallbackRegistry();

                LoginManager callbackLoginManager = LoginManager.getInstance();

                CallbackRegistry registry = socialLoginActivity.callbackRegistry;

                LoginResultHandler resultHandler = new LoginResultHandler(socialLoginActivity);
                
                if (!(registry instanceof CallbackRegistry)) {
                    
                    throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");

                }

                // The same login request code keys the activity callback, the logged extras, the
                // static registry and startActivityForResult, so all of these must agree for the
                // result to reach resultHandler.
                int loginRequestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();

                LoginCallbackAdapter loginCallbackAdapter = new LoginCallbackAdapter(callbackLoginManager, resultHandler);

                // Maps the login request code to an adapter that passes results to
                // LoginResultHandler through the login manager.
                registry.callbacks.put(loginRequestCode, loginCallbackAdapter);

                LoginManager requestLoginManager = LoginManager.getInstance();

                List<String> requestedPermissions = Arrays.asList(new String[]{"email"});

                if (requestedPermissions != null) {

                    // The request is read-only, so any publish or manage permission aborts before
                    // the request is built; "email" passes this check.
                    for (String permission : requestedPermissions) {

                        com.facebook.login.LoginManager.Companion loginManagerCompanion = LoginManager.Companion;

                        if (loginManagerCompanion.isPublishPermission(permission)) {

                            throw new FacebookException("Cannot pass a publish or manage permission (" + permission + ") to a request for read authorization");

                        }

                    }

                }

                LoginConfiguration loginConfiguration = new LoginConfiguration(requestedPermissions);

                Log.w(LoginManager.TAG, "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");

                // Holds the configuration's code verifier at first and is replaced by the derived
                // challenge when hashing succeeds.
                String codeChallenge = loginConfiguration.getCodeVerifier();

                CodeChallengeMethod codeChallengeMethod = CodeChallengeMethod.S256;

                try {
                    // If deriving the S256 challenge throws FacebookException, the method falls
                    // back to PLAIN and codeChallenge keeps the raw verifier, so the request then
                    // carries the same value as both verifier and challenge.
                    codeChallenge = PKCEUtil.generateCodeChallenge(codeChallenge, codeChallengeMethod);

                } catch (FacebookException challengeFailure) {
                    codeChallengeMethod = CodeChallengeMethod.PLAIN;
                }

                Set permissionSet = CollectionsKt.toSet(loginConfiguration.getPermissions());

                String applicationId = FacebookSdk.getApplicationId();

                String authId = UUID.randomUUID().toString();

                // Combines the manager's current behaviour, audience, auth type and target app
                // with the permission set, the application id, a fresh random auth id, the nonce
                // and the PKCE values from the configuration.
                LoginClient.Request loginClientRequest = new LoginClient.Request(requestLoginManager.loginBehavior, permissionSet, requestLoginManager.defaultAudience, requestLoginManager.authType, applicationId, authId, requestLoginManager.loginTargetApp, loginConfiguration.getNonce(), loginConfiguration.getCodeVerifier(), codeChallenge, codeChallengeMethod);

                // Marks the request as a re-request whenever an access token is already active.
                loginClientRequest.setRerequest(AccessToken.isCurrentAccessTokenActive());

                loginClientRequest.setMessengerPageId(null);
                loginClientRequest.setResetMessengerState(false);
                loginClientRequest.setFamilyLogin(false);
                loginClientRequest.setShouldSkipAccountDeduplication(false);

                LoginLoggerFactory loginLoggerFactory = LoginLoggerFactory.INSTANCE;

                LoginLogger loginLogger = loginLoggerFactory.getLogger(socialLoginActivity);

                if (!(loginLogger == null)) {

                    // Family login was switched off just above, so this resolves to
                    // "fb_mobile_login_start".
                    String eventName = loginClientRequest.isFamilyLogin() ? "foa_mobile_login_start" : "fb_mobile_login_start";

                    // Logging is skipped when the crash shield has flagged this logger, and any
                    // Throwable thrown inside is handed to the shield instead of propagating, so a
                    // logging failure does not stop the login.
                    if (!CrashShieldHandler.isObjectCrashing(loginLogger)) {
                        try {
                            Bundle loggingBundle = LoginLogger.newAuthorizationLoggingBundle(loginClientRequest.getAuthId());

                            try {

                                JSONObject extras = new JSONObject();
                                
                                // Behaviour and audience are logged as the fixed values
                                // NATIVE_WITH_FALLBACK and FRIENDS, independent of what was placed
                                // in the request.
                                extras.put("login_behavior", LoginBehavior.NATIVE_WITH_FALLBACK.toString());

                                extras.put("request_code", CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());

                                extras.put("permissions", TextUtils.join(",", loginClientRequest.getPermissions()));

                                extras.put("default_audience", DefaultAudience.FRIENDS.toString());

                                extras.put("isReauthorize", loginClientRequest.isRerequest());

                                String facebookVersion = loginLogger.facebookVersion;

                                if (facebookVersion != null) {
                                    
                                    extras.put("facebookVersion", facebookVersion);

                                }

                                if (loginClientRequest.getLoginTargetApp() != null) {
                                    
                                    extras.put("target_app", loginClientRequest.getLoginTargetApp().toString());

                                }
                                // If building the JSON throws, the bundle is still logged, just
                                // without these extras.
                                loggingBundle.putString("6_extras", extras.toString());

                            } catch (JSONException ignored) {

                            }

                            loginLogger.eventsLogger.logEventImplicitly(eventName, loggingBundle);

                        } catch (Throwable th) {
                            CrashShieldHandler.handleThrowable(th, loginLogger);
                        }
                    }
                }

                Object callbackLock = CallbackRegistry.staticLock;

                int loginCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();

                LoginCompletionHandler loginCompletionHandler = new LoginCompletionHandler(requestLoginManager);

                synchronized (callbackLock) {
                    // Under the shared lock, the completion handler is added only when nothing is
                    // registered yet for the login code, so the first registration stays in place
                    // across repeated clicks.
                    if (!CallbackRegistry.staticCallbacks.containsKey(Integer.valueOf(loginCode))) {
                        CallbackRegistry.staticCallbacks.put(Integer.valueOf(loginCode), loginCompletionHandler);

                    }
                }

                Intent intent = new Intent();
                intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity.class);
                // The intent action carries the login behaviour's name, and the request travels as
                // a parcelable inside a bundle stored under the fragment's request key.
                intent.setAction(loginClientRequest.getLoginBehavior().toString());

                Bundle bundle = new Bundle();
                bundle.putParcelable("request", loginClientRequest);
                intent.putExtra("com.facebook.LoginFragment:Request", bundle);

                // The launch is attempted only when the intent resolves to an activity; if it does
                // not, or starting still throws ActivityNotFoundException, control falls through
                // to the failure path below.
                if (FacebookSdk.getApplicationContext().getPackageManager().resolveActivity(intent, 0) != null) {

                    try {

                        socialLoginActivity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());

                        return;

                    } catch (ActivityNotFoundException notFound) {

                    }
                }
                FacebookException facebookException = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");

                // Records the failed completion with code ERROR and the request before the
                // exception is thrown back to the click caller.
                LoginManager.logCompleteLogin(socialLoginActivity, LoginClient.Result.Code.ERROR, null, facebookException, false, loginClientRequest);

                throw facebookException;
            }

            case 1: {
                SocialLoginActivity loginActivity = this.activity;
                
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;

                Preconditions.checkNotNull(defaultOptions);

                // Copies the default sign-in options and adds the email request on top of them.
                GoogleSignInOptions signInOptionsWithEmail = new GoogleSignInOptions.Builder(defaultOptions).requestEmail().build();
                Api signInApi = Auth.GOOGLE_SIGN_IN_API;

                ApiExceptionMapper exceptionMapper = new ApiExceptionMapper();
                
                GoogleApi.Settings.Builder settingsBuilder = new GoogleApi.Settings.Builder();

                settingsBuilder.setMapper(exceptionMapper);

                // Client callbacks are bound to the activity's main looper; checkNotNull throws
                // with the given message if it is missing.
                Looper mainLooper = loginActivity.getMainLooper();

                Preconditions.checkNotNull(mainLooper, "Looper must not be null.");

                settingsBuilder.setLooper(mainLooper);

                GoogleApi.Settings settings = settingsBuilder.build();

                // The activity is passed twice, as the context and as the second constructor
                // argument.
                GoogleSignInApiClient googleSignInClient = new GoogleSignInApiClient(loginActivity, loginActivity, signInApi, signInOptionsWithEmail, settings);

                int implementationType = googleSignInClient.getImplementationType();

                // Shifts the type to zero-based: type 3 gives 2 and the APPAUTH fallback intent,
                // type 4 gives 3 and the unchanged intent, and type 1, 2 or any other nonzero
                // value gives the NO_IMPL intent.
                int typeIndex = implementationType - 1;

                // an unset implementation type is invalid
                if (implementationType == 0) {
                    throw null;
                }

                ApiOptions apiOptions = googleSignInClient.apiOptions;

                Context clientContext = googleSignInClient.context;

                Intent signInIntent;

                if (typeIndex != 2) {

                    if (typeIndex != 3) {

                        // The client's apiOptions are cast back to GoogleSignInOptions, so a
                        // different options type would throw ClassCastException here.
                        GoogleSignInOptions signInOptions = (GoogleSignInOptions) apiOptions;

                        SignInIntents.logger.d("getNoImplementationSignInIntent()", new Object[0]);

                        signInIntent = SignInIntents.createSignInIntent(clientContext, signInOptions);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");

                    } else {

                        signInIntent = SignInIntents.createSignInIntent(clientContext, (GoogleSignInOptions) apiOptions);

                    }

                } else {

                    GoogleSignInOptions signInOptions = (GoogleSignInOptions) apiOptions;

                    SignInIntents.logger.d("getFallbackSignInIntent()", new Object[0]);

                    signInIntent = SignInIntents.createSignInIntent(clientContext, signInOptions);
                    signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");

                }
                // The sign-in result comes back to the activity under request code 9001.
                loginActivity.startActivityForResult(signInIntent, 9001);

                return;
            }

            case 2:
                // Action 2 opens the auth screen in signup mode, while action 3 in the next case
                // uses login mode.
                SocialLoginActivity.openAuthScreen(this.activity, "signup");
                return;

            case 3:
                SocialLoginActivity.openAuthScreen(this.activity, "login");
                return;

            default: {
                // Builds a request for the system page that shows this app's details, using a URI
                // of scheme "package" whose part is the activity's own package name.
                Intent settingsIntent = new Intent();
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                Context context = this.activity;

                settingsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));

                // Started with startActivity rather than for a result, so nothing returns to this
                // listener or the activity.
                context.startActivity(settingsIntent);
                return;
            }
                
        }
    }
}
