package com.valnedor.mobilesso;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renews an access token with a GET to renewtoken that carries the client credentials and
 * token_expiry in the query and the current token as a Bearer header.
 */
class MCMobileSSOAPIRenew extends MCMobileSSOAPIBase {
	public String clientId;
	public String clientSecret;
	/**
	 * Sent as-is in the token_expiry query parameter; for example, 3600 appears as
	 * token_expiry=3600.
	 */
	public long tokenExpiry;
	public String accessToken;
	public String deviceId;

	public interface SSORenewListener {
		void onSuccess(JSONObject result);

		void onError(String errorMessage);
	}

	private SSORenewListener _listener;

	public MCMobileSSOAPIRenew() {
		task = "renewtoken";
	}

	@Override
	protected String getUrl() {
		Uri u = Uri.parse(super.getUrl());
		u = u.buildUpon().appendQueryParameter("client_id", clientId)
				.appendQueryParameter("secret_key", clientSecret)
				.appendQueryParameter("token_expiry", String.valueOf(tokenExpiry))
				.build();
		return u.toString();
	}

	public void request(Context context,
			SSORenewListener listener) {
		_listener = listener;
		// Set explicitly because requestMethod is an instance field that persists across calls.
		requestMethod = Request.Method.GET;

        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("Authorization", "Bearer " + accessToken);

		final SSORenewListener fListener = _listener;
		super.request(context, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					final int status = json.getInt("status");
					// Only a status of 200 in the body counts; other values give a fixed message
					// without the server's text.
					if (status == 200) {
						fListener.onSuccess(json);
					} else {
						fListener.onError("Authentication unsuccessful");
					}
				} catch (JSONException e) {
					fListener.onError("Response parsing exception");
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// Every transport or HTTP failure collapses into one message, so the caller cannot
				// tell them apart.
				fListener.onError("Network error");
			}
		});
	}
}
