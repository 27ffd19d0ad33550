/*
 * Receives the result of the web login started from CashbackBankFragment's confirm dialog and
 * continues the withdrawal only when the ID token shows a multi-factor login.
 */
package com.valnedor.meclub.fragments;

import com.auth0.android.authentication.AuthenticationException;

import com.auth0.android.callback.Callback;

import android.util.Log;

import com.auth0.android.jwt.JWT;
import com.auth0.android.result.Credentials;

class CredentialsCallback implements Callback<Credentials, AuthenticationException> {
    final CashbackBankFragment fragment;

    CredentialsCallback(CashbackBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(AuthenticationException exception) {
        Log.getStackTraceString(exception);
    }

    @Override
    public void onSuccess(Credentials credentials) {
        JWT jwt = new JWT(credentials.getIdToken());
        // Reads the token's "amr" claim as strings; every entry equal to "mfa" calls
        // fetchIpThenSubmit, and no other value continues.
        String[] values = jwt.getClaim("amr").asArray(String.class);
        // Continue with the withdrawal only when the token reports a multi-factor login
        if (values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                if (values[i].toString().equals("mfa")) {
                    this.fragment.fetchIpThenSubmit();
                }
            }
        }

    }
}
