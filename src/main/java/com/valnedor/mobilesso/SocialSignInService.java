/*
 * Retrofit interface for the sign-in call: a GET to connect with a caller-supplied Authorization
 * header, sending each map entry as a query parameter.
 */
package com.valnedor.mobilesso;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

interface SocialSignInService {
    @Headers({"Content-Type: application/json"})
    @GET("connect")
    Call<ResponseBody> signIn(@Header("Authorization") String authHeader, @QueryMap Map<String, Object> options);
}
