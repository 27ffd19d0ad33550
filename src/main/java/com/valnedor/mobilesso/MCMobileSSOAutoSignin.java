/*
 * Calls the auto sign-in endpoint with a bearer token and the app's client credentials, and
 * reports the JSON reply through a listener. The caller sets token, clientId and clientSecret and
 * then calls request, which enqueues one asynchronous Retrofit call. parserAutoSignInResponse
 * pulls the "url" value out of a successful reply.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofit2.converter.gson.GsonConverterFactory;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that implement MC auto sign in API
 *
 */
public class MCMobileSSOAutoSignin extends MCMobileSSOAPIBase {

    private SSOAutoSigninListener _listener;
    // bearer token sent with the request
    public String token;
    // client id of the app
    public String clientId;
    // client secret of the app
    public String clientSecret;


    public MCMobileSSOAutoSignin(){
        task = "autosignin";
    }

    /**
     * Returns null instead of throwing when the reply has no string "url" key.
     */
    protected static String parserAutoSignInResponse(JSONObject ssoResponse) {
        try {
            return ssoResponse.getString("url");
        }catch(JSONException e){
            return null;
        }
    }

    /**
     * Parses the inherited URL and rebuilds it unchanged, returning the parent URL in normalized
     * form.
     */
    protected String getUrl() {
        String url = super.getUrl();
        Uri uri = Uri.parse(url);
        url = uri.buildUpon().build().toString();
        return url;
    }

    public interface SSOAutoSigninListener {
        void onSuccess(JSONObject fresponse);
        void onError(String errmsg);
    }
    public void request(SSOAutoSigninListener fListener){
        _listener = fListener;
        // No callback executor is set, so Retrofit's default platform executor runs the callbacks.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MCMobileSSOAPIBase.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AutoSignInService service = retrofit.create(AutoSignInService.class);
        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);
        // The token is joined after "Bearer "; a null token is sent as "Bearer null".
        Call<ResponseBody> obj = service.autosignin ("Bearer "+token, requestParams);
        obj.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success; a body that is not JSON becomes "Invalid
                // response".
                if (response.code() == 200) {
                    try {

                        JSONObject responseObj = new JSONObject(response.body().string());
                        fListener.onSuccess(responseObj);
                    }catch(Exception e){
                        fListener.onError("Invalid response");
                    }
                } else {
                    // Expects an error body of JSON with a string "error" key. Anything else,
                    // including a null errorBody, falls through to "Invalid response".
                    String errorLog = "";
                    try{
                        JSONObject errObj = new JSONObject(response.errorBody().string());
                        errorLog = errObj.getString("error");
                        fListener.onError(errorLog);
                    }catch(Exception e){
                        fListener.onError("Invalid response");
                    }

                }
            }

            // Runs when no HTTP response arrived; callers only see "Network error".
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fListener.onError("Network error");
            }
        });
    }
}
