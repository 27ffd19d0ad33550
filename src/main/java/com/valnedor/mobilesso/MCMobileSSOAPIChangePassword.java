/*
 * Posts a password change to profile/change_password with the access token as a Bearer header and
 * the client credentials plus the three password fields as a JSON body, then reports the outcome
 * through the caller's listener.
 */
package com.valnedor.mobilesso;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class MCMobileSSOAPIChangePassword extends MCMobileSSOAPIBase {

	public String clientId;
	public String clientSecret;
	public String accessToken;
	public String currentPassword;
    public String confirmPassword;
    public String newPassword;

	public interface SSOChangePasswordListener {
		void onSuccess(JSONObject result);

		void onError(String errorMessage);
	}

	private SSOChangePasswordListener _listener;

	public MCMobileSSOAPIChangePassword() {
		task = "profile/change_password";
	}


	/**
	 * Round-trips the base URL through Uri without adding anything, so the result is baseUrl plus
	 * the task.
	 */
	@Override
	protected String getUrl() {
		Uri u = Uri.parse(super.getUrl());
		u = u.buildUpon().build();
		return u.toString();
	}

	/**
	 * Fills the instance's header and parameter maps, which persist, so reusing one object sends
	 * the same keys again with their current values.
	 */
	public void request(Context context,
			SSOChangePasswordListener listener) {
		_listener = listener;

		requestMethod = Request.Method.POST;


		requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("Authorization", "Bearer " + accessToken);

        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);
        requestParams.put("NewPassword", newPassword);
        requestParams.put("CurrentPassword", currentPassword);
        requestParams.put("ConfirmPassword", confirmPassword);

		final SSOChangePasswordListener fListener = _listener;
		super.requestCustom(context, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					final int status = json.getInt("status");
					// Success is decided by the status field inside the body, not the HTTP code; a
					// body without status or error ends in the parsing message.
					if (status == 200) {
						fListener.onSuccess(json);
					} else {
						fListener.onError(json.getString("error"));
					}
				} catch (JSONException e) {
					fListener.onError("Response parsing exception");
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any failure to read the server's error body, including a missing error field, is
				// reported as Network Error.
				try {
					if (error.networkResponse != null
							&& error.networkResponse.data != null) {
						String errorMessage = new String(
								error.networkResponse.data);
						JSONObject json = new JSONObject(errorMessage);
						fListener.onError(json.getString("error"));
					} else {
						fListener.onError("Network Error");
					}
				} catch (JSONException e) {
					fListener.onError("Network Error");
				} catch (Exception e) {
					fListener.onError("Network Error");
				}
			}
		});
	}
}
