package app.auth.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

import com.google.android.gms.common.internal.ClientSettings;

import proxyimpl.ProxyClient;

final class ProxyClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings clientSettings,
      final Object options,
      final ConnectionCallbacks connectionCallbacks,
      final OnConnectionFailedListener connectionFailedListener) {
    // Options must be BundleOptions or null; other types throw ClassCastException.
    final BundleOptions bundleOptions = (BundleOptions) options;
    return new ProxyClient(context, looper, clientSettings, bundleOptions, connectionCallbacks,
        connectionFailedListener);
  }
}
