/*
 * Retrofit POST to signup with a fixed JSON Content-Type header and the parameter map as the
 * converted body.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

interface SignUpService {
  @Headers("Content-Type: application/json")
  @POST("signup")
  Call<ResponseBody> signUp(@Body Map<String, Object> params);
}
