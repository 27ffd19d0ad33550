package com.valnedor.mobilesso;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a user in through a social provider. The caller sets provider and the credential fields,
 * then calls request. getUrl puts the client credentials, provider, token_expiry and each
 * provider's extra fields into the query string, and the GET goes out through the base class with
 * a Bearer header for some providers. Success and failures come back through SSOConnectListener,
 * whose JSONObject error overload carries the v3 user-does-not-exist case.
 */
class MCMobileSSOAPIConnect extends MCMobileSSOAPIBase {
    /**
     * getUrl compares provider to these constants by reference, so provider should be set to the
     * constants themselves; any other string gives a null URL.
     */
    public static final String ProviderFacebook = "facebook";
    public static final String ProviderGoogle = "google";
    public static final String ProviderGoogleOneTap = "google_one_tap";
    public static final String ProviderApple = "apple";

    public String clientId;
    public String clientSecret;
    public String provider;
    public String accessToken;
    public long tokenExpiry;
    public String authCode;
    public String firstName;
    public String lastName;
    /**
     * Chooses the v3 base URL in getUrl and the detailed error handling in request; the
     * constructor flag does not set it.
     */
    public boolean isV3Connect = false;


    private static final String _debugTag = MCMobileSSOAPIConnect.class
            .getName();

    public interface SSOConnectListener {
        void onSuccess(JSONObject result);

        void onError(String errorMessage);
        void onError(JSONObject result);

    }

    private SSOConnectListener _listener;


    public MCMobileSSOAPIConnect() {
        task = "connect";
    }

    /**
     * Only picks the task: true with isV3Connect also set yields baseV3Url plus google/onetap, but
     * with isV3Connect left false it yields baseUrl plus google/onetap.
     */
    public MCMobileSSOAPIConnect(boolean v3Connect) {
        if (v3Connect)
            task = "google/onetap";
        else
            task = "connect";
    }

    @Override
    protected String getUrl() {

        if (provider == ProviderFacebook) {
            Uri u = Uri.parse(super.getUrl(isV3Connect));
            u = u.buildUpon().appendQueryParameter("client_id", clientId)
                    .appendQueryParameter("secret_key", clientSecret)
                    .appendQueryParameter("provider", provider)
                    .appendQueryParameter("token_expiry", String.valueOf(tokenExpiry))
                    .build();

            return u.toString();
        } else if (provider == ProviderGoogle) {
            Uri u = Uri.parse(super.getUrl(isV3Connect));
            u = u.buildUpon().appendQueryParameter("client_id", clientId)
                    .appendQueryParameter("secret_key", clientSecret)
                    .appendQueryParameter("provider", provider)
                    .appendQueryParameter("code", authCode)
                    .appendQueryParameter("token_expiry", String.valueOf(tokenExpiry))
                    .build();

            return u.toString();
        } else if (provider == ProviderGoogleOneTap) {
            // One Tap reports provider google to the server and adds the device id from the
            // MCMobileSSO singleton.
            Uri u = Uri.parse(super.getUrl(isV3Connect));
            u = u.buildUpon().appendQueryParameter("client_id", clientId)
                    .appendQueryParameter("secret_key", clientSecret)
                    .appendQueryParameter("provider", ProviderGoogle)
                    .appendQueryParameter("token_expiry", String.valueOf(tokenExpiry))
                    .appendQueryParameter("device_id", MCMobileSSO.getInstance().getDeviceID())
                    .build();

            return u.toString();
        } else if (provider == ProviderApple) {
            Uri u = Uri.parse(super.getUrl(isV3Connect));
            u = u.buildUpon().appendQueryParameter("client_id", clientId)
                    .appendQueryParameter("secret_key", clientSecret)
                    .appendQueryParameter("provider", provider)
                    .appendQueryParameter("token_expiry", String.valueOf(tokenExpiry))
                    .build();
            // Names are added only when non-empty, and both fields must be non-null here or
            // isEmpty throws.
            if(!firstName.isEmpty())
            {
                u = u.buildUpon().appendQueryParameter("first_name", firstName).build();
            }
            if(!lastName.isEmpty())
            {
                u = u.buildUpon().appendQueryParameter("last_name", lastName).build();
            }

            return u.toString();
        } else {
            return null;
        }
    }

    /**
     * requestMethod stays at its GET default and super.request sends no body, so everything the
     * server needs is in the URL and headers; provider must be non-null because of
     * equalsIgnoreCase.
     */
    public void request(Context context, SSOConnectListener listener) {
        _listener = listener;

        requestHeaders.put("Content-Type", "application/json");
        if (provider.equalsIgnoreCase(ProviderFacebook) ||
                provider.equalsIgnoreCase(ProviderGoogleOneTap) ||
                provider.equalsIgnoreCase(ProviderApple)
        ) {
            requestHeaders.put("Authorization", "Bearer " + accessToken);
        }


        final SSOConnectListener fListener = _listener;
        super.request(context, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    final int status = json.getInt("status");
                    // Any status other than 200 in the body maps to one fixed message, without the
                    // server's error text.
                    if (status == 200) {
                        fListener.onSuccess(json);
                    } else {
                        fListener.onError("Authentication unsuccessful");
                    }
                } catch (JSONException e) {
                    fListener.onError("Response parsing exception");
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a v3 auth failure the server's error text is passed on, except User does not
                // exist, which hands over the whole JSON so the caller can react to that case; a
                // missing networkResponse throws and its message is reported.
                if(error instanceof com.android.volley.AuthFailureError && isV3Connect) {
                    try {

                        if (error.networkResponse.data != null) {
                            String errorMessage = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                            JSONObject json = new JSONObject(errorMessage);
                            if(!json.getString("error").equals("User does not exist"))
                                fListener.onError(json.getString("error"));
                            else
                                fListener.onError(json);
                        } else {
                            fListener.onError("Network Response Empty");
                        }
                    } catch (Exception ex) {
                        fListener.onError(ex.getMessage());
                    }
                } else {
                    // Other failures use Volley's message, falling back to Internal Error when it
                    // is null.
                    if(fListener !=null &&  error!=null && error.getMessage()!= null)
                        fListener.onError(error.getMessage());
                    else if (fListener !=null)
                        fListener.onError("Internal Error");
                }
            }
        });
    }
}
