/*
 * Creates SignInClient instances for the Google sign-in Api and reports the scopes implied by a
 * GoogleSignInOptions object.
 */
package app.auth.signin;

import android.content.Context;
import android.os.Looper;

import api.Api;
import api.ApiClient;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import common.ClientSettings;

import signinimpl.SignInClient;

import java.util.Collections;
import java.util.List;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final List getImpliedScopes(final Object obj) {
    final GoogleSignInOptions options = (GoogleSignInOptions) obj;
    // Null options yield the shared immutable empty list without calling into the options.
    return options == null ? Collections.EMPTY_LIST : options.b0();
  }

  @Override
  public final Api.Client createClient(final Context context,
      final Looper looper,
      final ClientSettings clientSettings,
      final Object obj,
      final ApiClient.ConnectionCallbacks connectionCallbacks,
      final ApiClient.OnConnectionFailedListener connectionFailedListener) {
    // A non-GoogleSignInOptions object throws ClassCastException; null is passed on to
    // SignInClient.
    final GoogleSignInOptions options = (GoogleSignInOptions) obj;
    return new SignInClient(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
  }
}
