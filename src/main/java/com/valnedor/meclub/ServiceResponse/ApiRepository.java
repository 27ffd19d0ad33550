/*
 * Asks the server whether this app build is current, sending the OS type and SDK level with a
 * fixed app version and build number, and hands the parsed CheckAppVersionResponse to a
 * ResultCallback. The call goes through the Retrofit interface from RetrofitExecuter and is only
 * enqueued, so the method returns before any callback runs. The Gson instance is used only to
 * parse error bodies, because Retrofit does not convert those into the model type.
 */
package com.valnedor.meclub.ServiceResponse;

import okhttp3.ResponseBody;

import app.ui2.AppUtils;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui2.ResultCallback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valnedor.meclub.model.CheckAppVersionResponse;

import com.valnedor.meclub.webservices.RetrofitExecuter;

import java.util.HashMap;
import java.util.Map;

public class ApiRepository {

    private Context context;
    private Gson gson;

    public ApiRepository(Context context) {
        this.context = context;
        gson = new Gson();

    }


    public void checkAppVersion(ResultCallback<CheckAppVersionResponse> callBack) {
        // With no network available the method returns at once, and neither onSuccess nor onError
        // is called.
        if (AppUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("os_type", "android");
            params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            // The version string and build number 166 are literals sent as they are, whatever
            // package is installed.
            params.put("app_version", "2.11.66");
            params.put("build_number", String.valueOf(166));
            Call<CheckAppVersionResponse> responseCall = RetrofitExecuter.getApiInterface(context).checkAppVersion(params);

            responseCall.enqueue(new Callback<CheckAppVersionResponse>() {
                @Override
                public void onResponse(Call<CheckAppVersionResponse> call, Response<CheckAppVersionResponse> response) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.body());
                    } else {
                        // An error body may still carry a version check response
                        ResponseBody errorBody = response.errorBody();
                        // If the error body is absent or empty, or reading or parsing it throws,
                        // the exception is only printed and the caller gets no callback.
                        if (errorBody != null ) {
                            try {
                                String errorBodyString = errorBody.string();
                                if (!TextUtils.isEmpty(errorBodyString)) {
                                    CheckAppVersionResponse errorResponse = gson.fromJson(errorBodyString, CheckAppVersionResponse.class);
                                    callBack.onSuccess(errorResponse);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<CheckAppVersionResponse> call, Throwable t) {
                    // Reached on transport failures, not on HTTP error statuses; the message
                    // passed on can be null.
                    callBack.onError(t.getMessage());
                }
            });
        }
    }
}
