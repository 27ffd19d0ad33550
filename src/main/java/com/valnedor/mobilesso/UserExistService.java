/*
 * Retrofit POST to userexist, called by MCMobileSSOUserExist.request with its client_id and
 * username map as the body.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

interface UserExistService {
  @Headers("Content-Type: application/json")
  @POST("userexist")
  Call<ResponseBody> userExists(@Body Map<String, Object> params);
}
