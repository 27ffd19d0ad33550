/*
 * Drives an Apple sign-in and turns its outcome into this library's token. signIn starts
 * MCMobileSSOAppleSignInActivity for a result. The host Activity must pass its onActivityResult to
 * this delegate, which checks the request code and the extras returned. On success, the Apple id
 * token and names are sent through MCMobileSSOAPIConnect, and every registered listener receives
 * either a token or an error. _context is saved in signIn and reused for the connect request, so
 * signIn must come first.
 */
package com.valnedor.mobilesso;

import android.app.Activity;
import android.content.Intent;

import com.valnedor.mobilesso.applesignin.MCMobileSSOAppleSignInActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Class for MCMobileSSOApple signin,
 * this class parses the result from SignIn and connect it to MCMobileSSO
 *
 */
public class MCMobileSSOApple implements MCMobileSSODelegate {
    private String _debugTag = MCMobileSSOApple.class.getName();
    /**
     * Request code that tags the launched activity; onActivityResult ignores results with any
     * other code.
     */
    private static final int RC_SIGN_IN = 9989;

    // client id of the app
    private final String _clientId;
    // client secret of the app
    private final String _clientSecret;
    // expiry of the token
    private final long _tokenExpiry;
    // context of the app
    private Activity _context;
    // interface to send the success of sign in
    private final ArrayList<MCMobileSSOAppleListener> _listeners = new ArrayList<MCMobileSSOAppleListener>();
    /**
     * Copied onto the connect request in getSSOToken, so it must be set before the sign-in result
     * arrives.
     */
    private boolean isV3Connect = false;
    public boolean isV3Connect() {
        return isV3Connect;
    }

    public void setV3Connect(boolean v3Connect) {
        isV3Connect = v3Connect;
    }


    public MCMobileSSOApple(String fClientId, String fClientSecret, long fExpiry){
        _clientId = fClientId;
        _clientSecret = fClientSecret;
        _tokenExpiry = fExpiry;
    }

    public void signIn(Activity fContext) {
        Intent signInIntent;
        _context = fContext;
        signInIntent = new Intent(_context, MCMobileSSOAppleSignInActivity.class);
        fContext.startActivityForResult(signInIntent, RC_SIGN_IN);

    }


    /**
     * Exchanges the Apple id token for a token from this library. The id token is sent as
     * accessToken with provider "apple", along with the client credentials and the names Apple
     * returned.
     */
    private void getSSOToken(MCMobileSSOAppleSignInResult response){
        final MCMobileSSOAPIConnect connectSSO = new MCMobileSSOAPIConnect();
        connectSSO.accessToken = response.getId_token();
        connectSSO.clientId = _clientId;
        connectSSO.clientSecret = _clientSecret;
        // tokenExpiry is set only when positive; otherwise the request keeps its own default
        // value.
        if(_tokenExpiry > 0) {
            connectSSO.tokenExpiry = _tokenExpiry;
        }
        connectSSO.provider = "apple";
        connectSSO.firstName = response.getFirstName(); //add first name from Apple as additional param
        connectSSO.lastName = response.getLastName(); //add last name from Apple as additional param
        connectSSO.isV3Connect = this.isV3Connect();
        connectSSO.request(_context, new MCMobileSSOAPIConnect.SSOConnectListener() {
            public void onSuccess(JSONObject responseObj) {
                // A body that parseJSON cannot turn into a token becomes the error "Unable to
                // create token".
                MCMobileSSOToken sso = MCMobileSSOToken.parseJSON(responseObj);
                if (sso != null) {
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onLoginSuccess(sso);
                    }
                } else {
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onError("Unable to create token");
                    }
                }
            }

            public void onError(String errorMsg) {
                for (int i = 0; i < _listeners.size(); i++) {
                    _listeners.get(i).onError(errorMsg);
                }
            }

            // If the error body parses as a token, it is tagged with a user built from the Apple
            // names and sent to onError(MCMobileSSOToken). If parsing returns null, no listener is
            // told anything.
            public void onError(JSONObject errObj) {
               MCMobileSSOToken sso = MCMobileSSOToken.parseJSON(errObj);
               if (sso != null) {
                    sso.set_user(new MCMobileSSOUser(connectSSO.firstName, connectSSO.lastName));
                    for (int i = 0; i < _listeners.size(); i++) {
                        _listeners.get(i).onError(sso);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK result that is missing or flagged unsuccessful is reported as "Failed to
        // sign in".
        if(requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK){
            MCMobileSSOAppleSignInResult result = data.getParcelableExtra("appleSignInResult");
            if(result != null && result.isSignInSuccessful()) {
                getSSOToken(result);
            } else {
                for (int i = 0; i < _listeners.size(); i++) {
                    _listeners.get(i).onError("Failed to sign in");
                }
            }
        } else if(requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_CANCELED){
            // Passes on the activity's own error text when one is present. Otherwise it builds a
            // message from the result code, for example "Account retrieval failed - 0 : null",
            // since RESULT_CANCELED is 0.
            if(data != null && data.getStringExtra("appleSignInError") != null){
                String error = data.getStringExtra("appleSignInError");
                for (int i = 0; i < _listeners.size(); i++) {
                    _listeners.get(i).onError(error);
                }
            } else {
                for (int i = 0; i < _listeners.size(); i++) {
                    _listeners.get(i).onError("Account retrieval failed - " + resultCode + " : null");
                }
            }
        } else if(requestCode == RC_SIGN_IN){
            for (int i = 0; i < _listeners.size(); i++) {
                _listeners.get(i).onError("Failed to sign in");
            }
        }
    }

    /**
     * Adding the same listener twice makes it receive every event twice.
     */
    public void addListener(MCMobileSSOAppleListener fListener){
        _listeners.add(fListener);
    }

    /**
     * Removes only the first matching entry, as ArrayList.remove does.
     */
    public void removeListener(MCMobileSSOAppleListener fListener){
        _listeners.remove(fListener);
    }

    /**
     * The first onError gives a message; the second gives the token parsed from the connect error
     * body, with the Apple names attached.
     */
    public interface MCMobileSSOAppleListener {
        void onLoginSuccess(MCMobileSSOToken token);
        void onError(String errmsg);

        void onError(MCMobileSSOToken errToken);
    }
}
