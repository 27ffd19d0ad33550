/*
 * Builds a CredentialsClient for the credentials Api from the generic factory arguments, casting
 * the untyped options to RequestOptions.
 */
package app.auth.signin;

import android.content.Context;
import android.os.Looper;

import api.Api;
import api.ApiClient;

import common.ClientSettings;

import credentialsimpl.CredentialsClient;

final class CredentialsClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client createClient(final Context context,
      final Looper looper,
      final ClientSettings clientSettings,
      final Object options,
      final ApiClient.ConnectionCallbacks connectionCallbacks,
      final ApiClient.OnConnectionFailedListener connectionFailedListener) {
    // Options of any other type throw ClassCastException here; null passes the cast and reaches
    // the client unchanged.
    final RequestOptions credentialsOptions = (RequestOptions) options;
    return new CredentialsClient(
        context, looper, clientSettings, credentialsOptions, connectionCallbacks, connectionFailedListener);
  }
}
