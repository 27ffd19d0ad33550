/*
 * Sends one social sign-in request and reports its outcome to a listener. Callers set the public
 * fields and then call request. request copies the fields into the inherited requestParams map and
 * sends them as query parameters of a GET to connect, relative to baseV3Url, with the token as a
 * bearer Authorization header. It returns at once. The outcome arrives later through the listener:
 * parsed JSON on HTTP 200, otherwise an error text taken from the response or a fixed message.
 */
package com.valnedor.mobilesso;

import android.net.Uri;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MCMobileSSOSocialSignin extends MCMobileSSOAPIBase {

    public String clientId;
    public String clientSecret;
    public String provider;
    public String firstName;
    public String lastName;
    public String deviceId;
    public long expiry;
    public String token;

    private SSOSocialSigninListener _listener;

    public MCMobileSSOSocialSignin() {
        super();
        task = "social_signin";
    }

    @Override
    protected String getUrl() {

        String url = super.getUrl();
        // The base URL is parsed and rebuilt without adding any path or query, so the result is
        // the inherited URL as Uri renders it.
        Uri uri = Uri.parse(url).buildUpon().build();

        return uri.toString();
    }

    public void request(SSOSocialSigninListener listener) {
        _listener = listener;
        final SSOSocialSigninListener fListener = _listener;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseV3Url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        SocialSignInService service = retrofit.create(SocialSignInService.class);

        requestParams.put("client_id",clientId);
        requestParams.put("secret_key",clientSecret);
        requestParams.put("provider",provider);
        // provider must be non-null, because equals is called on it. First and last names are sent
        // only when provider is exactly "apple".
        if ( provider.equals("apple")){
            requestParams.put("first_name",firstName);
            requestParams.put("last_name",lastName);
        }
        // expiry is sent as decimal text; for example, 3600 becomes "3600".
        requestParams.put("token_expiry",expiry+"");
        requestParams.put("device_id",deviceId);

        // A null token is still concatenated, so the header would read "Bearer null".
        Call<ResponseBody> call = service.signIn("Bearer " + token,requestParams);

        // enqueue returns immediately. On Android, Retrofit delivers these callbacks on the main
        // thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success. A 201, 204 or any error status goes to the
                // else branch.
                if (response.code() == 200) {

                    try {
                        // A null body, or a body that is not a JSON object, ends in the catch
                        // block and reports "Invalid response".
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        fListener.onSuccess(jsonObject);
                    } catch (Exception e) {
                        fListener.onError("Invalid response");
                    }

                } else {

                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        // The error text must sit in a string-valued "error" field. A missing
                        // field or a non-JSON error body falls back to "Invalid response".
                        String error = jsonObject.getString("error");
                        fListener.onError(error);
                    } catch (Exception e) {
                        fListener.onError("Invalid response");
                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrives, for example a connection failure or
                // timeout. The underlying cause is not passed on.
                fListener.onError("Network error");
            }
        });

    }





    public interface SSOSocialSigninListener {
        void onSuccess(JSONObject response);

        void onError(String error);
    }

}
