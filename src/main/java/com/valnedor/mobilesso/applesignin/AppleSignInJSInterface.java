/*
 * Receives the fields of the form posted to the Apple sign-in redirect page, passed in from
 * WebView JavaScript as "name=value|" text. processFormData extracts state, id_token and the
 * optional user JSON, and checks the returned state against the one given to the constructor. It
 * passes the result to onSuccess whether or not sign-in worked, and the result's flag carries the
 * outcome.
 */
package com.valnedor.mobilesso.applesignin;

import android.webkit.JavascriptInterface;

import com.valnedor.mobilesso.MCMobileSSOAppleSignInResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AppleSignInJSInterface {

    private final AppleSignJSInterfaceListener appleSignJSInterfaceListener;
    private final String requestState;

    public AppleSignInJSInterface(AppleSignJSInterfaceListener appleSignJSInterfaceListener, String requestState) {
        this.appleSignJSInterfaceListener = appleSignJSInterfaceListener;
        this.requestState = requestState;
    }

    @JavascriptInterface
    public void processFormData(String data) {
        // For "state=abc|code=xyz|id_token=t1|" the split gives three fields, because the trailing
        // empty piece is dropped; state becomes "abc" and idToken becomes "t1".
        String[] fields = data.split("\\|");
        String authCode = "";
        String idToken = "";
        String firstName = "";
        String lastName = "";
        String email = "";
        String userData = "";
        String state = "";
        for (int i = 0; i < fields.length; i++) {
            // The first key text a field contains decides its branch, tested in the order state,
            // code, id_token, user; the fixed offsets assume the key starts the field.
            if (fields[i].contains("state=")) {
                state = fields[i].substring(6);
            } else if (fields[i].contains("code=")) {
                authCode = fields[i].substring(5);
            } else if (fields[i].contains("id_token=")) {
                idToken = fields[i].substring(9);
            } else if (fields[i].contains("user=")) {
                userData = fields[i].substring(5);
            }
        }

        if (!userData.isEmpty()) {
            JSONObject user;
            try {
                user = new JSONObject(userData);
                // If "name" is missing, the names and email all stay "", and if "email" is missing
                // the names stay "" too, because the reads stop at the first JSONException.
                JSONObject nameObject = user.getJSONObject("name");
                email = user.getString("email");
                firstName = nameObject.getString("firstName");
                lastName = nameObject.getString("lastName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Success needs an id_token and the state that this request sent; the auth code is not
        // needed for it.
        boolean success = !idToken.isEmpty() && requestState.equals(state);

        MCMobileSSOAppleSignInResult result = new MCMobileSSOAppleSignInResult(
                success,
                firstName,
                lastName,
                email,
                idToken
        );

        appleSignJSInterfaceListener.onSuccess(result);
    }

    public interface AppleSignJSInterfaceListener {

        void onSuccess(MCMobileSSOAppleSignInResult result);

        void onError(String error);
    }
}
