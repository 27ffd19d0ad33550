/*
 * Retrofit POST to device-signin that sends the parameter map as the converted body and each
 * header-map entry as a header.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

interface SignInService {
  @POST("device-signin")
  Call<ResponseBody> signIn(
      @Body Map<String, Object> params,
      @HeaderMap Map<String, String> headers);
}
