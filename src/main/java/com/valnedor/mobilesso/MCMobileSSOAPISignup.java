/*
 * Registers a new user by posting profile fields, together with the app's client credentials, to
 * the signup endpoint. The caller fills the public fields and calls request. request builds the
 * inherited requestParams map, enqueues one asynchronous Retrofit call and reports the parsed JSON
 * or an error string to the listener. Optional fields are added only when set, and some keys are
 * always sent.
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

import com.valnedor.mobilesso.util.ErrorParserUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Class that implement MC sign up API
 *
 */
public class MCMobileSSOAPISignup extends MCMobileSSOAPIBase {

    private SSOSignupListener _listener;
    // client id of the app
    public String clientId;
    // client secret of the app
    public String clientSecret;
    // first name of user signing up
    public String firstName;
    // last name of user signing up
    public String lastName;
    // username of user signing up
    public String username;
    // password of user signing up
    public String password;
    // gender of user signing up
    public MCMobileSSOUserGender gender;
    // dob of user signing up
    public Date dob;
    // expiry of the token
    public long expiry;
    // device id of the device
    public String deviceId;
    // whether the user subscribes
    public Boolean isSubscribed;
    // opt-in value of the user
    public String optIn;

    public MCMobileSSOAPISignup(){
        task = "signup";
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

    public interface SSOSignupListener {
        void onSuccess(JSONObject obj);
        void onError(String errmsg);
    }
    public void request(Context fContext, SSOSignupListener fListener){
        _listener = fListener;
        // Callbacks are posted to the main looper, so the listener may touch views directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MCMobileSSOAPIBase.baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
        SignUpService service = retrofit.create(SignUpService.class);
        // The pattern uses the default time zone, so a Date for 5 March 1990 local time is sent as
        // "1990-03-05".
        SimpleDateFormat formatDate= new SimpleDateFormat("yyyy-MM-dd");
        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);
        requestParams.put("first_name", firstName);
        requestParams.put("last_name", lastName);
        requestParams.put("username", username);
        requestParams.put("password", password);

        // gender and dob are added only when non-null, so unset values leave their keys out
        // entirely.
        if(gender != null) {
            requestParams.put("gender", gender.toString());
        }
        if(dob != null) {
            requestParams.put("dob", formatDate.format(dob));
        }
        // token_expiry is sent only for a positive expiry, so the default 0 omits it.
        if(expiry > 0) {
            requestParams.put("token_expiry", expiry);
        }
        // terms_condition is always true; no field lets the caller change it.
        requestParams.put("terms_condition", true);
        // Unlike gender and dob, these three are put without a null check.
        requestParams.put("device_id", deviceId);
        requestParams.put("is_subscribed", isSubscribed);
        requestParams.put("opt_in", optIn);

        // Unlike sign-in, no headers are passed, so no device-identifier header is sent.
        Call<ResponseBody> obj = service.signUp (requestParams);
        obj.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 is success. Other codes have their error body text converted by
                // ErrorParserUtil.
                if (response.code() == 200) {
                    try {
                        JSONObject responseObj = new JSONObject(response.body().string());
                        fListener.onSuccess(responseObj);
                    }catch(Exception e){
                        fListener.onError("Invalid response");
                    }
                } else {
                    try {
                        String responseString = response.errorBody().string();
                        fListener.onError(ErrorParserUtil.getErrorString(responseString));
                    }catch(IOException e){
                        fListener.onError("Invalid response");
                    }
                }
            }

            // Runs when no HTTP response arrived; the cause is dropped and callers only see
            // "Network error".
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fListener.onError("Network error");
            }



        });
    }
}
