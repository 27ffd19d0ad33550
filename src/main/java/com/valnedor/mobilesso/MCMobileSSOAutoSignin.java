package com.valnedor.mobilesso;

import B9.E_2;

import X9.A_2;
import X9.d_2;
import X9.z_2;

import Y9.a_2;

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

    protected static String parserAutoSignInResponse(JSONObject fresponse) {
        try {
            JSONObject ssoResponse = fresponse;
            return ssoResponse.getString("url");
        }catch(JSONException e){
            return null;
        }
    }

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
        A_2 retrofit = new A_2.b_2()
                .c(MCMobileSSOAPIBase.baseUrl)
                .a(a_2.f())
                .d();

        AutoSignInService service = retrofit.b(AutoSignInService.class);
        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);
        X9.b_2<E_2> obj = service.autosignin ("Bearer "+token, requestParams);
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
                    String errorLog = "";
                    try{
                        JSONObject errObj = new JSONObject(response.d().A());
                        errorLog = errObj.getString("error");
                        fListener.onError(errorLog);
                    }catch(Exception e){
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
