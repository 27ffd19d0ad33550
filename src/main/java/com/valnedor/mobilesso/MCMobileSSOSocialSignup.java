/*
 * Registers a new account from a social sign-in by posting the collected fields with Retrofit to a
 * v3 sign-up endpoint, authorised by a bearer token. request is used for providers whose token is
 * set on the object. requestGoogleOneTap uses the Google ID token saved in MCMobileSSO by the One
 * Tap flow. Both fill the inherited requestParams map, enqueue the call and report to the given
 * listener, passing the parsed body on HTTP 200 and error text otherwise.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import android.net.Uri;

import org.json.JSONObject;

public class MCMobileSSOSocialSignup extends MCMobileSSOAPIBase {
    public interface SSOSocialSignupListener {
        void onError(String errorString);

        void onSuccess(JSONObject token);
    }

    public String clientId;
    public String clientSecret;
    public String deviceId;
    public long expiry;
    public String provider;
    public String firstName;
    public String lastName;
    public String optIn;
    public String token;
    private SSOSocialSignupListener _listener;

    public MCMobileSSOSocialSignup() {
        // Sets the task name on the inherited base before any request is made.
        task = "connectregistration";
    }

    @Override
    protected String getUrl() {
        // Parsing and rebuilding adds no query parameters, so the base class's URL comes back
        // unchanged in content.
        Uri uri = Uri.parse(super.getUrl());

        Uri.Builder builder = uri.buildUpon();

        return builder.build().toString();
    }

    public void request(final SSOSocialSignupListener fListener){
        _listener = fListener;
        // Retrofit and the service proxy are built anew on each call against the inherited
        // baseV3Url.
        SocialSignUpService api = new Retrofit.Builder().baseUrl(baseV3Url).addConverterFactory(GsonConverterFactory.create()).build().create(SocialSignUpService.class);

        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);
        requestParams.put("provider", provider);

        // provider must be non-null here. Only "apple" adds the first and last names to the body.
        if (provider.equals("apple")) {
            requestParams.put("first_name", firstName);
            requestParams.put("last_name", lastName);
        }

        // Example: an expiry of 0 leaves token_expiry out of the body.
        if (expiry > 0) {
            requestParams.put("token_expiry", expiry);
        }


        // Acceptance of the terms is always sent as true.
        requestParams.put("terms_condition", new Boolean(true));
        requestParams.put("device_id", deviceId);
        requestParams.put("opt_in", optIn);


        // The token is prefixed for the signUp header value; for example, "abc" becomes "Bearer
        // abc".
        Call<ResponseBody> call = api.signUp("Bearer "+token,requestParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success. Any other code, including another 2xx, goes
                // through the error-body path, and if no error body can be read it ends as
                // "Invalid response".
                if (response.code() == 200) {
                    try {
                        // A missing or non-JSON body throws here and is reported as "Invalid
                        // response".
                        JSONObject responseJSON = new JSONObject(response.body().string());
                        fListener.onSuccess(responseJSON);
                    } catch (Exception e) {
                        fListener.onError("Invalid response");
                    }
                } else {
                    try {
                        JSONObject errorJSON = new JSONObject(response.errorBody().string());
                        // getString throws when the error JSON lacks an "error" key, which is also
                        // reported as "Invalid response".
                        String errorString = errorJSON.getString("error");
                        fListener.onError(errorString);
                    } catch (Exception e) {
                        fListener.onError("Invalid response");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrived at all, for example when there is no
                // connection or a timeout occurs.
                fListener.onError("Network error");
            }
        });
    }

    public void requestGoogleOneTap(final SSOSocialSignupListener fListener){
        _listener = fListener;
        // Follows the same flow as request, but against baseV3UrlGoogle and with no provider
        // field. The bearer is the ID token that MCMobileSSOGoogle saved on One Tap sign-in.
        GoogleOneTapSignUpService api = new Retrofit.Builder().baseUrl(baseV3UrlGoogle).addConverterFactory(GsonConverterFactory.create()).build().create(GoogleOneTapSignUpService.class);

        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);

        if (expiry > 0) {
            requestParams.put("token_expiry", expiry);
        }

        requestParams.put("terms_condition", new Boolean(true));
        // subscription_source is sent with its own key name as the value.
        requestParams.put("subscription_source", "subscription_source");
        requestParams.put("device_id", deviceId);
        requestParams.put("opt_in", optIn);

        Call<ResponseBody> call = api.signUp("Bearer "+MCMobileSSO.getInstance().getGoogleIdToken(),requestParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject responseJSON = new JSONObject(response.body().string());
                        fListener.onSuccess(responseJSON);
                    } catch (Exception e) {
                        fListener.onError("Invalid response");
                    }
                } else {
                    try {
                        JSONObject errorJSON = new JSONObject(response.errorBody().string());
                        String errorString = errorJSON.getString("error");
                        fListener.onError(errorString);
                    } catch (Exception e) {
                        fListener.onError("Invalid response");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fListener.onError("Network error");
            }
        });
    }
}
