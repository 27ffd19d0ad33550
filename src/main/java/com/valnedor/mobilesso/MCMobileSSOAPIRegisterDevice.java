package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.valnedor.mobilesso.util.DeviceInfoUtil;
import com.valnedor.mobilesso.util.ErrorParserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the current device with the sign-in server using Retrofit rather than the Volley
 * queue. request builds a RegisterDeviceService against the static baseUrl and sends the client
 * credentials and device details as the body, with the device id and token as headers.
 * handleResponse then maps the HTTP result onto DeviceRegisterListener.
 */
public class MCMobileSSOAPIRegisterDevice extends MCMobileSSOAPIBase {
    public String accessToken;
    public String clientId;
    public String clientSecret;

    public interface DeviceRegisterListener {
        void onSuccess(JSONObject result);
        void onError(String errorMessage);
    }

    public MCMobileSSOAPIRegisterDevice() {
        task = "device/register";
    }

    @Override
    protected String getUrl() {
        Uri uri = Uri.parse(super.getUrl());

        uri = uri.buildUpon().build();
        return uri.toString();
    }

    /**
     * A new Retrofit client is built on every call from baseUrl as it stands then; the token
     * becomes the Authorization header exactly as given, with no Bearer prefix added here.
     */
    public void request(Context context, String token, final DeviceRegisterListener listener) {
        accessToken = token;

        RegisterDeviceService service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RegisterDeviceService.class);

        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);
        requestParams.put("type", "mobile");
        requestParams.put("name", DeviceInfoUtil.getDeviceName(context));
        requestParams.put("manufacturer", Build.MANUFACTURER);
        requestParams.put("model", Build.MODEL);
        // Example: on API level 33 this sends os as android-33.
        requestParams.put("os", "android-" + Build.VERSION.SDK_INT);

        Map<String, String> headerMap = new HashMap<>();
        // Identifies the device by the id from DeviceInfoUtil, separate from the descriptive name
        // in the body.
        headerMap.put("device-identifier", DeviceInfoUtil.getDeviceId(context));
        headerMap.put("Authorization", token);
        headerMap.put("Content-Type", "application/json");

        // Call the API
        service.registerDeviceService(requestParams, headerMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A body that is not JSON or cannot be read lands here and is reported
                            // as Network error.
                            handleResponse(response, listener);
                        } catch (Exception e) {
                            listener.onError("Network error");
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.onError("Network error");
                    }
                });
    }

    /**
     * A 201 parses the body as JSON, a 409 also counts as success using the error body, and other
     * codes go through ErrorParserUtil; when the relevant body is null, neither callback fires.
     */
    private void handleResponse(Response<ResponseBody> response, final DeviceRegisterListener listener) throws JSONException, java.io.IOException {
        if (response.code() == 201) { // success
            if (response.body() != null) {
                listener.onSuccess(new JSONObject(response.body().string()));
            }
        } else if (response.code() == 409) { // conflict is also treated as success
            if (response.errorBody() != null) {
                listener.onSuccess(new JSONObject(response.errorBody().string()));
            }
        } else { // failure
            if (response.errorBody() != null) {
                listener.onError(ErrorParserUtil.getErrorString(response.errorBody().string()));
            }
        }
    }
}
