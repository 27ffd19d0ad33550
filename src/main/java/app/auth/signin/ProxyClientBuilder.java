/*
 * Creates a ProxyClient for the proxy Api from the generic factory arguments, casting the untyped
 * options to BundleOptions.
 */
package app.auth.signin;

import android.content.Context;
import android.os.Looper;

import api.Api;

import apiinternal.ConnectionFailureListener;
import apiinternal.ConnectionListener;

import common.ClientSettings;

import proxyimpl.ProxyClient;

final class ProxyClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings clientSettings,
      final Object options,
      final ConnectionListener connectionCallbacks,
      final ConnectionFailureListener connectionFailedListener) {
    // Any other options type throws ClassCastException; null passes the cast and is handed to
    // ProxyClient as is.
    final BundleOptions bundleOptions = (BundleOptions) options;
    return new ProxyClient(context, looper, clientSettings, bundleOptions, connectionCallbacks,
        connectionFailedListener);
  }
}
