/*
 * Keeps one lazily built Retrofit with the Gson converter and a main-thread callback executor. For
 * each interface request it derives a copy that swaps in an OkHttp client adding the access token.
 */
package com.valnedor.meclub.webservices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valnedor.meclub.Common.SharedPreferencesHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the backend at AppGlobalUrl.BASE_URL (one shared instance).
 */
public class RetrofitExecuter {

    private static Retrofit retrofit;

    /**
     * synchronized so that two threads cannot both build the shared instance; later calls return
     * the one already built.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The executor posts every enqueue callback to the main looper, so the callbacks may
            // touch views.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppGlobalUrl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build();
        }
        return retrofit;
    }

    public static ApiInterface getApiInterface(Context context) {
        return withAccessToken(context).create(ApiInterface.class);
    }

    /** The game calls parsed into the older game models. */
    public static OldGameApiInterface getOldGameApiInterface(Context context) {
        return withAccessToken(context).create(OldGameApiInterface.class);
    }

    /** Each call carries the signed-in member's accesstoken header, as the app's Volley calls do. */
    private static Retrofit withAccessToken(Context context) {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context);
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().addInterceptor(chain -> {
            // The token is read at each request, so a token stored after the interface was built
            // is still sent. Trimming and dropping line feeds keeps OkHttp from rejecting the
            // header value, and a missing token sends an empty header.
            String token = prefs.getString(Links.ACCESS_TOKEN);
            return chain.proceed(chain.request().newBuilder().header("accesstoken", token != null ? token.trim().replace("\n", "") : "").build());
        }).build();
        return getRetrofit().newBuilder().client(client).build();
    }
}
