package com.valnedor.mobilesso;

import B9.E_2;

import X9.A_2;
import X9.d_2;
import X9.z_2;

import Y9.a_2;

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
        A_2 retrofit = new A_2.b_2()
                .c(MCMobileSSOAPIBase.baseUrl)
                .a(a_2.f())
                .d();
        SignUpService service = retrofit.b(SignUpService.class);
        SimpleDateFormat formatDate= new SimpleDateFormat("yyyy-MM-dd");
        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);
        requestParams.put("first_name", firstName);
        requestParams.put("last_name", lastName);
        requestParams.put("username", username);
        requestParams.put("password", password);

        if(gender != null) {
            requestParams.put("gender", gender.toString());
        }
        if(dob != null) {
            requestParams.put("dob", formatDate.format(dob));
        }
        if(expiry > 0) {
            requestParams.put("token_expiry", expiry);
        }
        requestParams.put("terms_condition", true);
        requestParams.put("device_id", deviceId);
        requestParams.put("is_subscribed", isSubscribed);
        requestParams.put("opt_in", optIn);

        X9.b_2<E_2> obj = service.signUp (requestParams);
        obj.w(new d_2<E_2>() {
            public void onResponse(X9.b_2<E_2> call, z_2<E_2> response) {
                if (response.b() == 200) {
                    try {
                        JSONObject responseObj = new JSONObject(response.a().A());
                        fListener.onSuccess(responseObj);
                    }catch(Exception e){
                        fListener.onError("Invalid response");
                    }
                } else {
                    try {
                        String responseString = response.d().A();
                        fListener.onError(ErrorParserUtil.getErrorString(responseString));
                    }catch(IOException e){
                        fListener.onError("Invalid response");
                    }
                }
            }

            public void onFailure(X9.b_2<E_2> call, Throwable t) {
                fListener.onError("Network error");
            }



        });
    }
}
