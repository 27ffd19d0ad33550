/*
 * Holds the SSO token the backend returns, along with its provider, registration source, expiry
 * and user profile. parseJSON fills it from a JSON object and keeps the empty-string defaults for
 * absent keys. It returns null only when a present value can't be read.
 */
package com.valnedor.mobilesso;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public final class MCMobileSSOToken {

    public String get_bearerTokenString() {
        // Example: a token of "abc" gives "Bearer abc".
        return "Bearer " + this._tokenString;
    }

    public String get_identityProvider() {
        return this._identityProvider;
    }

    public String get_tokenString() {
        return this._tokenString;
    }

    public String get_registeredBy() {
        return this._registeredBy;
    }

    public String get_expiry() {
        return this._expiry;
    }

    public MCMobileSSOUser get_user() {
        return _user;
    }

    public void set_user(MCMobileSSOUser _user) {
        this._user = _user;
    }

    /**
     * Gson maps the same response keys onto these fields when a token is deserialised with Gson
     * rather than with parseJSON.
     */
    @SerializedName("token")
    private String _tokenString = "";
    @SerializedName("identity_provider")
    private String _identityProvider = "";
    @SerializedName("registered_by")
    private String _registeredBy = "";
    @SerializedName("profile")
    private MCMobileSSOUser _user = new MCMobileSSOUser();

    @SerializedName("expiry")
    private String _expiry = "";

    protected static MCMobileSSOToken parseJSON(JSONObject ssoTokenJSON) {
        MCMobileSSOToken ssoToken = new MCMobileSSOToken();
        try {
            if (ssoTokenJSON.has("token")) {
                ssoToken._tokenString = ssoTokenJSON.getString("token");
            }
            if (ssoTokenJSON.has("profile")) {
                ssoToken._user = MCMobileSSOUser.parseJSON(ssoTokenJSON.getJSONObject("profile"));
            }
            if (ssoTokenJSON.has("identity_provider")) {
                ssoToken._identityProvider = ssoTokenJSON.getString("identity_provider");
            }
            // Checked after "identity_provider", so "provider" wins when both keys are present.
            if (ssoTokenJSON.has("provider")) {
                ssoToken._identityProvider = ssoTokenJSON.getString("provider");
            }
            if (ssoTokenJSON.has("registered_by")) {
                ssoToken._registeredBy = ssoTokenJSON.getString("registered_by");
            }
            if (ssoTokenJSON.has("expiry")) {
                // An expiry stored as a number comes back in its string form.
                ssoToken._expiry = ssoTokenJSON.optString("expiry", "0");
            }
            // Example: an "expiry" of "" or no expiry key at all ends as "0", so _expiry is never
            // empty after parsing.
            if (ssoToken._expiry == null || ssoToken._expiry.isEmpty()) {
                ssoToken._expiry = String.valueOf(0);
            }
            return ssoToken;
        } catch (JSONException e) {
        }

        // Reached when a present value can't be read, for instance when "profile" is not a JSON
        // object.
        return null;
    }

    public boolean hasExpired() {
        // Returns false whatever _expiry holds.
        return false;
    }
}
