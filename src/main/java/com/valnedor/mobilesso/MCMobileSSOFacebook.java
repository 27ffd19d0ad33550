/*
 * Signs a user in through the Facebook SDK and trades the resulting Facebook access token for an
 * SSO token from the backend connect API. signIn reuses a current Facebook token when one exists
 * and otherwise starts the SDK login. In that case the login callback registered in the
 * constructor forwards the granted token. Both paths end in getSSOToken, whose asynchronous result
 * is broadcast to every registered listener. The host must forward activity results to
 * onActivityResult, or the SDK login result never reaches that callback.
 */
package com.valnedor.mobilesso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

class MCMobileSSOFacebook implements MCMobileSSODelegate {
    /**
     * Each event goes to all listeners in the order they were added. A missing email permission
     * and an expired Facebook token have their own callbacks instead of a generic error string.
     */
    public interface MCMobileSSOFacebookListener {
        void onError(MCMobileSSOToken errorToken);

        void onError(String errorMessage);

        void onFacebookNoEmailError();

        void onFacebookTokenExpiredError();

        void onLoginCancelled();

        void onLoginSuccess(MCMobileSSOToken token);
    }

    /**
     * Set by signIn and passed to the connect API request, so getSSOToken relies on signIn having
     * run first.
     */
    private Context _context;
    private CallbackManager _callbackManager;
    private String _clientId;
    private String _clientSecret;
    /**
     * Being an ArrayList, adding the same listener twice makes it receive each event twice, and
     * removeListener removes only one occurrence.
     */
    private ArrayList<MCMobileSSOFacebookListener> _listeners = new ArrayList<>();
    /**
     * Values of zero or below leave the connect API's own expiry default in place.
     */
    private long _tokenExpiry;
    private String _debugTag = MCMobileSSOFacebook.class.getName();
    /**
     * Copied onto each connect request, so it must be changed before signIn to take effect.
     */
    private boolean isV3Connect = false;

    // public function of the class
    public MCMobileSSOFacebook(String clientId_, String clientSecret_, long tokenExpiry_) {
        this._clientId = clientId_;
        this._clientSecret = clientSecret_;
        this._tokenExpiry = tokenExpiry_;
        // The callback manager must exist before registerLoginCallback binds to it;
        // onActivityResult feeds it later.
        _callbackManager = CallbackManager.Factory.create();
        // The login callback is registered only here, so if the SDK is not initialized when this
        // object is built, no callback of this class is bound.
        if (com.facebook.FacebookSdk.isInitialized()) this.registerLoginCallback();
    }

    public void addListener(MCMobileSSOFacebookListener listener) {
        this._listeners.add(listener);
    }

    public boolean isV3Connect() {
        return isV3Connect;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the SDK, which then calls the registered FacebookCallback on
        // success, cancel or error.
        _callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void removeListener(MCMobileSSOFacebookListener listener) {
        this._listeners.remove(listener);
    }

    public void setV3Connect(boolean v3Connect) {
        isV3Connect = v3Connect;
    }

    public void signIn(Activity activity) {
        _context = activity;
        // An existing token is reused only when it carries the email permission and is not
        // expired. Otherwise the session is logged out and listeners get the matching error, so
        // the next signIn starts a fresh login.
        if (AccessToken.getCurrentAccessToken() != null) {
            if (AccessToken.getCurrentAccessToken().getPermissions().contains("email")) {
                if (!AccessToken.getCurrentAccessToken().isExpired()) {
                    getSSOToken(AccessToken.getCurrentAccessToken().getToken());
                } else {
                    signOut();
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onFacebookTokenExpiredError();
                    }
                }
            } else {
                signOut();
                for (int i = 0; i < _listeners.size(); i++) {
                    _listeners.get(i).onFacebookNoEmailError();
                }

            }
        } else {
            // With no current token, the SDK shows its login with _permissions and reports back
            // through the callback from registerLoginCallback.
            LoginManager.getInstance().logInWithReadPermissions(activity, _permissions);
        }
    }

    public void signOut() {
        LoginManager.getInstance().logOut();
    }

    public void signIn(Fragment fragment) {
        _context = fragment.getActivity();
        if (AccessToken.getCurrentAccessToken() != null) {
            // Unlike the Activity overload, this one sends any current token straight to the
            // exchange without checking the email permission or expiry.
            getSSOToken(AccessToken.getCurrentAccessToken().getToken());
        } else {
            LoginManager.getInstance().logInWithReadPermissions(fragment, _permissions);
        }
    }

    // helper methods
    private void getSSOToken(String fbAccessToken) {
        MCMobileSSOAPIConnect connectAPI = new MCMobileSSOAPIConnect();
        connectAPI.accessToken = fbAccessToken;
        connectAPI.clientId = this._clientId;
        connectAPI.clientSecret = this._clientSecret;
        // Example: a _tokenExpiry of 0 leaves tokenExpiry unset on the request.
        if (this._tokenExpiry > 0) {
            connectAPI.tokenExpiry = this._tokenExpiry;
        }
        connectAPI.provider = "facebook";
        connectAPI.isV3Connect = this.isV3Connect;
        connectAPI.request(_context, new MCMobileSSOAPIConnect.SSOConnectListener() {
            @Override
            public void onError(String error) {
                // A null error string is replaced by "Internal Error" so listeners always receive
                // a message.
                if (_listeners != null && error != null) {
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onError(error);
                    }
                } else {
                    if (_listeners != null) {
                        for (int i = 0; i < _listeners.size(); i++) {
                            _listeners.get(i).onError("Internal Error");
                        }
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // parseJSON returns null only when reading the response throws, and that case is
                // reported as "Unable to create token".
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
                // Listeners hear of a JSON error only when it parses into a token; otherwise no
                // listener is called.
                MCMobileSSOToken ssoToken_ = MCMobileSSOToken.parseJSON(jsonObject);
                if (ssoToken_ != null) {
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onError(ssoToken_);
                    }
                }
            }
        });
    }

    private void registerLoginCallback() {
        LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Login can succeed without the email permission when the user declines it. That
                // case is logged out and reported like the no-email branch of signIn.
                if (loginResult.getAccessToken().getPermissions().contains("email")) {
                    String fbAccessToken = loginResult.getAccessToken().getToken();
                    getSSOToken(fbAccessToken);
                } else {
                    signOut();
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onFacebookNoEmailError();
                    }
                }
            }

            @Override
            public void onCancel() {
                for (int i = 0; i < _listeners.size(); i++) {
                    _listeners.get(i).onLoginCancelled();
                }
            }

            @Override
            public void onError(FacebookException e) {
                for (int i = 0; i < _listeners.size(); i++) {
                    _listeners.get(i).onError(e.getMessage());
                }
                // Listeners are notified before the logout happens.
                signOut();
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this list is ready even though it is
     * declared last.
     */
    private List<String> _permissions = Arrays.asList("public_profile", "email", "user_birthday");
}
