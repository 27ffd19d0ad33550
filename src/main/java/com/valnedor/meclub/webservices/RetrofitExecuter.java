package com.valnedor.meclub.webservices;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the backend at AppGlobalUrl.BASE_URL (one shared instance).
 */
public class RetrofitExecuter {

    private static Retrofit retrofit;

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppGlobalUrl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ApiInterface getApiInterface(Context context) {
        return getRetrofit().create(ApiInterface.class);
    }

    /** The game calls parsed into the older game models. */
    public static OldGameApiInterface getOldGameApiInterface(Context context) {
        return getRetrofit().create(OldGameApiInterface.class);
    }
}
