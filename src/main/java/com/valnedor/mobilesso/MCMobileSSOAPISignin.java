/*
 * Sends a user's credentials, with details of the device, to the sign-in endpoint and reports the
 * parsed JSON result through a listener. The caller sets the public fields and then calls request.
 * request fills the inherited requestParams map, adds headers and enqueues one asynchronous
 * Retrofit call. Exactly one listener callback fires for each call.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.valnedor.mobilesso.util.DeviceInfoUtil;
import com.valnedor.mobilesso.util.ErrorParserUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class that implement MC sign in API
 *
 */
public class MCMobileSSOAPISignin extends MCMobileSSOAPIBase {

    private SSOSigninListener _listener;

    // client id of the app
    public String clientId;
    // client secret of the app
    public String clientSecret;
    // username of the user
    public String username;
    // password of the user
    public String password;
    // device id of the device
    public String deviceId;
    // expiry of the token
    public long expiry;

    public MCMobileSSOAPISignin(){
        task = "signin";
    }

    /**
     * Parses the inherited URL and rebuilds it without adding any path or query. The result is the
     * parent URL in its normalized string form.
     */
    protected String getUrl() {
        String url = super.getUrl();
        Uri uri = Uri.parse(url);
        url = uri.buildUpon().build().toString();
        return url;
    }

    public interface SSOSigninListener {
        void onSuccess(JSONObject obj);
        void onError(String errmsg);
    }

    public void request(Context fContext, SSOSigninListener fListener){
        _listener = fListener;
        // A new Retrofit instance is built on every request. Its callback executor posts to the
        // main looper, so listener callbacks run on the UI thread.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(MCMobileSSOAPIBase.baseUrl).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).build();
        SignInService service = retrofit.create(SignInService.class);

        // requestParams belongs to this instance. Calling request again on the same object
        // overwrites these keys in the same map.
        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);
        requestParams.put("username", username);
        requestParams.put("password", password);
        requestParams.put("device_id", deviceId);
        requestParams.put("type", "mobile");
        requestParams.put("name", DeviceInfoUtil.getDeviceName(fContext));
        requestParams.put("manufacturer", Build.MANUFACTURER);
        requestParams.put("model", Build.MODEL);
        // The SDK level is appended to a prefix; for example, API 33 gives "android-33".
        requestParams.put("os", "android-" + Build.VERSION.SDK_INT);
        // The default expiry of 0, or any negative value, leaves token_expiry out of the body.
        if(expiry > 0) {
            requestParams.put("token_expiry", expiry);
        }

        Map<String, String> headers = new HashMap<>();
        // Add header parameters
        headers.put("device-identifier", DeviceInfoUtil.getDeviceId(fContext));
        headers.put("Content-Type", "application/json");

        Call<ResponseBody> obj = service.signIn( requestParams, headers);
        obj.enqueue(new Callback<ResponseBody>() {


            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success, so any other code goes to the error branch.
                // There, ErrorParserUtil turns the error body text into a message.
                if (response.code() == 200) {
                    try {
                        JSONObject responseObj = new JSONObject(response.body().string());
                        fListener.onSuccess(responseObj);
                    }catch(Exception e){
                        fListener.onError("Invalid response");
                    }
                } else {
                    try {
                        String responsetext = response.errorBody().string();
                        fListener.onError(ErrorParserUtil.getErrorString(responsetext));
                    }catch(IOException e){
                        fListener.onError("Invalid response");
                    }
                }
            }

            // Runs when no HTTP response arrived, for example on a timeout. The Throwable is
            // dropped and callers only see "Network error".
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fListener.onError("Network error");
            }


        });
    }
}
