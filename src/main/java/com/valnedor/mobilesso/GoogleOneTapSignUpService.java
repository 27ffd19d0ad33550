/*
 * Declares a Retrofit GET to onetapregistration; the map becomes query parameters, not a body, and
 * the token goes in the Authorization header.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import java.util.Map;

interface GoogleOneTapSignUpService {
    @GET("onetapregistration")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> signUp(@Header(value = "Authorization") String accessToken, @QueryMap Map<String, Object> requestBody);
}
