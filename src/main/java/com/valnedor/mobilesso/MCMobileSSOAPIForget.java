package com.valnedor.mobilesso;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.valnedor.mobilesso.util.ErrorParserUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a password reset email by posting the client credentials, email and return URL as a
 * JSON body to profile/forgot_password, with no Authorization header.
 */
public class MCMobileSSOAPIForget extends MCMobileSSOAPIBase {
	public String returnUrl;
	public String email;
	public String clientId;
	public String clientSecret;

	public interface SSOForgetListener {
		void onSuccess(JSONObject result);

		void onError(String errorMessage);
	}

	private SSOForgetListener _listener;

	public MCMobileSSOAPIForget() {
		task = "profile/forgot_password";
	}


	/**
	 * Returns baseUrl plus the task unchanged after a Uri round-trip.
	 */
	@Override
	protected String getUrl() {
		Uri u = Uri.parse(super.getUrl());
		u = u.buildUpon().build();
		return u.toString();
	}

	public void request(Context context,
			SSOForgetListener listener) {
		_listener = listener;

		requestMethod = Request.Method.POST;


		requestHeaders.put("Content-Type", "application/json");

        requestParams.put("client_id", clientId);
        requestParams.put("secret_key", clientSecret);
        requestParams.put("email", email);
        requestParams.put("return_url", returnUrl);

		final SSOForgetListener fListener = _listener;
		super.requestCustom(context, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					final int status = json.getInt("status");
					// A non-200 status passes the whole response text to ErrorParserUtil to
					// extract the message shown to the caller.
					if (status == 200) {
						fListener.onSuccess(json);
					} else {
						fListener.onError(ErrorParserUtil.getErrorString(response));
					}
				} catch (JSONException e) {
					fListener.onError("Response parsing exception");
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Unlike the success path, network failures reach onError as a JSON string with an
				// errorMessage field, so callers must parse it; for example, a body-less timeout
				// gives {"errorMessage":"Network Error"}.
				try {
					JSONObject errorJson = new JSONObject();
					if (error.networkResponse != null
							&& error.networkResponse.data != null) {
						String errorMessage = new String(
								error.networkResponse.data);
						errorJson.put("errorMessage", ErrorParserUtil.getErrorString(errorMessage));
					} else {
						errorJson.put("errorMessage", "Network Error");
					}
					fListener.onError(errorJson.toString());
				} catch (Exception e) {
					// Any exception while building that JSON falls back to a fixed string.
					fListener.onError("{errorMessage=\"Network Error\"}");
				}
			}
		});
	}
}
