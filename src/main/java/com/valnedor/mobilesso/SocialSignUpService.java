/*
 * Retrofit GET to connectregistration that sends the token as the Authorization header and each
 * map entry as a query parameter, since a GET here carries no body.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import java.util.Map;

interface SocialSignUpService {
  @Headers("Content-Type: application/json")
  @GET("connectregistration")
  Call<ResponseBody> signUp(
      @Header("Authorization") String token,
      @QueryMap Map<String, Object> params
  );
}
