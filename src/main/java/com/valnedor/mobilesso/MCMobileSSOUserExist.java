/*
 * Asks the server whether a username already exists for a client. request builds a Retrofit client
 * on the inherited base URL, adds client_id and username to the inherited parameter map and posts
 * it to the userexist endpoint. The reply arrives asynchronously through the listener, and
 * parseUserExistsResponse turns a successful reply object into a boolean.
 */
package com.valnedor.mobilesso;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import android.net.Uri;

import com.valnedor.mobilesso.util.ErrorParserUtil;

import java.io.IOException;

import org.json.JSONObject;

public class MCMobileSSOUserExist extends MCMobileSSOAPIBase {

  public String userName;
  public String clientId;
  private SSOUserExistListener _listener;

  public MCMobileSSOUserExist() {
    this.task = "userexist";
  }

  /**
   * Reads the boolean "response" key; a missing key or a value that JSONObject cannot read as a
   * boolean yields false instead of an exception.
   */
  protected static boolean parseUserExistsResponse(JSONObject response) {
    try {
      return response.getBoolean("response");
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  protected String getUrl() {
    // Parses and rebuilds the base URL without adding any path or query, so the result carries the
    // same address as super's.
    Uri builtUri = Uri.parse(super.getUrl()).buildUpon().build();
    return builtUri.toString();

  }

  public void request(final SSOUserExistListener listener) {
    _listener = listener;

    UserExistService service =
        new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(UserExistService.class);

    // These puts go into the map held by the base class, so a later request overwrites these two
    // keys instead of adding new ones.
    requestParams.put("client_id", clientId);
    requestParams.put("username", userName);

    service.userExists(requestParams).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only status 200 counts as success; any other status, other 2xx codes included, takes the
        // error path with text drawn from the error body.
        if (response.code() == 200) {
          try {
            JSONObject responseObj = new JSONObject(response.body().string());
            listener.onSuccess(responseObj);
          } catch (Exception e) {
            listener.onError("Invalid response");
          }
        } else {
          try {
            listener.onError(ErrorParserUtil.getErrorString(response.errorBody().string()));
          } catch (IOException e) {
            listener.onError("Invalid response");
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        listener.onError("Network error");
      }
    });
  }

  public interface SSOUserExistListener {
    void onSuccess(JSONObject result);

    void onError(String error);
  }
}
