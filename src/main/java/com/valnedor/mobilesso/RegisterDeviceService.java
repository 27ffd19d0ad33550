/*
 * Retrofit POST to device/register that sends the map as the converted body and each header-map
 * entry as a request header.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

interface RegisterDeviceService {
  @POST("device/register")
  Call<ResponseBody> registerDeviceService(
      @Body Map<String, Object> params,
      @HeaderMap Map<String, String> headers);
}
