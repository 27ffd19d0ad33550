/*
 * Signs a user in with Google through either the classic Google Sign-In intent or the One Tap
 * identity flow, then exchanges the Google ID token for an SSO token from the backend connect API.
 * Each sign-in method builds its client and launches an activity under its own request code, and
 * onActivityResult routes the returned intent by that code. Classic results go through
 * handleSignInResult. One Tap results are handled inline and may instead hold a saved password,
 * which is checked and then passed to MCMobileSSO.signIn. Outcomes are broadcast to every
 * registered listener.
 */
package com.valnedor.mobilesso;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.valnedor.mobilesso.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

class MCMobileSSOGoogle implements MCMobileSSODelegate {
    /**
     * There is no cancel callback. A cancelled One Tap prompt arrives as onError with
     * "google_reprompt".
     */
    public interface MCMobileSSOGoogleListener {
        void onError(MCMobileSSOToken errorToken);

        void onError(String errorMessage);

        void onLoginSuccess(MCMobileSSOToken token);
    }

    /**
     * The request codes tag the two launched activities so onActivityResult can tell them apart.
     * They must differ from each other and from any other request codes the host activity uses.
     */
    private static final int ONE_TAP_SIGN_IN = 3201;
    public static final String GOOGLE_ID_TOKEN = "google_id_token";
    private static final int RC_SIGN_IN = 3200;
    /**
     * Stored by both sign-in methods and used as the context of the connect request.
     */
    private Activity _context;
    private String _clientId;
    private String _clientSecret;
    private String _debugTag = MCMobileSSOGoogle.class.getName();
    /**
     * _gso and _gac are created by signIn and stay null until then, which is why signOut checks
     * them.
     */
    private GoogleSignInOptions _gso;
    private GoogleSignInClient _gac;
    private boolean isV3Connect = false;
    private ArrayList<MCMobileSSOGoogleListener> _listeners = new ArrayList<>();
    private long _tokenExpiry;
    /**
     * Created only by signInGoogleOneTap. The ONE_TAP_SIGN_IN branch of onActivityResult reads
     * credentials through it.
     */
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;

    public MCMobileSSOGoogle(String clientId_, String clientSecret_, long tokenExpiry_) {
        this._clientId = clientId_;
        this._clientSecret = clientSecret_;
        this._tokenExpiry = tokenExpiry_;
    }

    public void addListener(MCMobileSSOGoogleListener listener) {
        this._listeners.add(listener);
    }

    public boolean isV3Connect() {
        return isV3Connect;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored, so a host can forward all of its results here.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == ONE_TAP_SIGN_IN) {
            try {
                // Throws ApiException when the intent yields no credential; the catch below maps
                // that to a listener error.
                SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                String idToken = credential.getGoogleIdToken();
                String username = credential.getId();
                String password = credential.getPassword();
                // A One Tap credential is checked for an ID token first and only then for a saved
                // password.
                if (idToken != null) {
                    // Got an ID token from Google. Use it to authenticate
                    // with your backend.
                    getSSOToken(idToken, true);
                    // The ID token is kept in the MCMobileSSO singleton so
                    // MCMobileSSOSocialSignup.requestGoogleOneTap can later send it as its bearer
                    // token.
                    MCMobileSSO.getInstance().saveGoogleIdToken(idToken);
                } else if (password != null) {
                    // handle a saved username/password credential
                    try {
                    MCMobileSSOUserExist mcMobileSSOUserExist = new MCMobileSSOUserExist();
                    // An empty client id reports an error and signs nothing in.
                    if (_clientId.isEmpty()) {
                        triggerOnErrorListener();
                    } else {
                        // The credential's id is sent as the user name for the backend existence
                        // check.
                        mcMobileSSOUserExist.clientId = _clientId;
                        mcMobileSSOUserExist.userName = username;
                        mcMobileSSOUserExist.request(new MCMobileSSOUserExist.SSOUserExistListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                // Signs in only when the user-exists check passes.
                                if (mcMobileSSOUserExist.parseUserExistsResponse(jsonObject))
                                    MCMobileSSO.getInstance().signIn(username, password);
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                    } catch (Exception e) {
                    }
                } else {
                    // When there is neither an ID token nor a password, the generic retrieval
                    // error is reported.
                    triggerOnErrorListener();
                }
            } catch (ApiException e) {
                // A cancelled prompt is reported as "google_reprompt" rather than the generic
                // message, so listeners can tell a cancel from a failure.
                if (e.getStatusCode() == CommonStatusCodes.CANCELED) {
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onError("google_reprompt");
                    }
                } else {
                    triggerOnErrorListener();
                }

            }
        }
    }

    public void removeListener(MCMobileSSOGoogleListener listener) {
        this._listeners.remove(listener);
    }

    public void setV3Connect(boolean v3Connect) {
        isV3Connect = v3Connect;
    }

    public void signIn(Activity activity) {
        _context = activity;
        // The server client ID from resources makes Google issue an ID token for the backend.
        // Without requestIdToken, getIdToken on the returned account would be null.
        String serverClientId = activity.getString(R.string.google_server_client_id);
        _gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().requestIdToken(serverClientId).build();

        // A new client is built on each call, replacing the one signOut acts on.
        _gac = GoogleSignIn.getClient(activity, _gso);

        Intent signInIntent = _gac.getSignInIntent();
        // The result comes back through the host's onActivityResult with RC_SIGN_IN.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signInGoogleOneTap(Activity activity) {
        _context = activity;
        String serverClientId = activity.getString(R.string.google_server_client_id);

        oneTapClient = Identity.getSignInClient(activity);
        // Offers both saved passwords and Google ID tokens, which is why the ONE_TAP_SIGN_IN
        // branch handles both kinds of credential.
        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        // Your server's client ID, not your Android client ID.
                        .setServerClientId(serverClientId)
                        // Show all accounts, not only those previously used to sign in.
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .setAutoSelectEnabled(false)
                .build();

        // beginSignIn is asynchronous, and both listeners are tied to the activity, so they are
        // removed when it stops. On success the pending intent is launched under ONE_TAP_SIGN_IN
        // so the credential returns through onActivityResult. A failure is reported with the
        // generic error.
        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(activity, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        try {
                            activity.startIntentSenderForResult(
                                    result.getPendingIntent().getIntentSender(), ONE_TAP_SIGN_IN,
                                    null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            triggerOnErrorListener();
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        triggerOnErrorListener();
                    }
                });
    }

    public void signOut() {
        // Each client exists only after its own sign-in method has run, so either may still be
        // null here.
        if (_gac != null) {
            _gac.signOut();
        }

        if (oneTapClient != null)
            oneTapClient.signOut();
    }

    // helper methods
    private void getSSOToken(String googleToken, boolean isGoogleOneTap) {
        MCMobileSSOAPIConnect connectAPI = new MCMobileSSOAPIConnect(isGoogleOneTap);
        connectAPI.clientId = this._clientId;
        connectAPI.clientSecret = this._clientSecret;
        // Values of zero or below keep the connect API's default expiry.
        if (this._tokenExpiry > 0) {
            connectAPI.tokenExpiry = this._tokenExpiry;
        }
        // One Tap sends the ID token as accessToken with provider "google_one_tap". The classic
        // flow sends it as authCode with provider "google".
        if (isGoogleOneTap) {
            connectAPI.accessToken = googleToken;
            connectAPI.provider = "google_one_tap";
        } else {
            connectAPI.authCode = googleToken;
            connectAPI.provider = "google";
        }

        connectAPI.isV3Connect = this.isV3Connect;
        connectAPI.request(_context, new MCMobileSSOAPIConnect.SSOConnectListener() {
            @Override
            public void onError(String error) {
                for (int i = 0; i < _listeners.size(); i++) {
                    _listeners.get(i).onError(error);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                MCMobileSSOToken ssoToken = MCMobileSSOToken.parseJSON(jsonObject);
                if (ssoToken != null) {
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onLoginSuccess(ssoToken);
                    }
                } else {
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onError("Unable to create token");
                    }
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {
                // parseJSON returns null only when reading fails, and in that case no listener is
                // called.
                MCMobileSSOToken ssoToken_ = MCMobileSSOToken.parseJSON(jsonObject);
                if (ssoToken_ != null) {
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onError(ssoToken_);
                    }
                }
            }
        });
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a sign-in failure as ApiException, whose status code and message
            // are put into the listener text below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // The account is usable only with an ID token, which is present because signIn
            // requested one.
            if ((account != null) && (account.getIdToken() != null)) {
                String googleIdToken = account.getIdToken();
                // The ID token itself goes to getSSOToken, which sends it in the authCode field.
                getSSOToken(googleIdToken, false);
            } else {
                for (int i = 0; i < _listeners.size(); i++) {
                    _listeners.get(i).onError("Account retrieval failed - 0 : null");
                }
            }
        } catch (ApiException e) {
            Log.w("signInResult:", "failed code=" + e.getStatusCode());
            for (int i = 0; i < _listeners.size(); i++) {
                _listeners.get(i).onError("Failed to sign in - " + e.getStatusCode() + " : " + e.getMessage());
            }
        }
    }
    /**
     * Uses the same text as handleSignInResult's missing-account message, so the message alone
     * does not show which One Tap failure occurred.
     */
    private void triggerOnErrorListener() {
        for (int i = 0; i < _listeners.size(); i++) {
            _listeners.get(i).onError("Account retrieval failed - 0 : null");
        }
    }
}
