/*
 * Declares a Retrofit call that POSTs a JSON map to the autosignin path, with the caller's
 * Authorization value passed as a header.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

/**
 * Retrofit API Interface
 */

interface AutoSignInService {

    @Headers("Content-Type: application/json")
    @POST("autosignin")
    Call<ResponseBody> autosignin(@Header(value = "Authorization") String authorization,
                                  @Body Map<String,Object> requestBody);

}
