/*
 * Collects the authentication Api descriptors and their implementation objects as static fields.
 * Credentials and sign-in each pair a client key with a builder inside an Api named by a string.
 * The proxy entries come from ProxyApis during this class's initialization, so loading AuthApis
 * also initializes ProxyApis.
 */
package app.auth.signin;

import api.Api;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import credentialsimpl.CredentialsApiImpl;
import proxy.ProxyApi;
import signinapi.SignInApi;
import signinimpl.SignInApiImpl;

public final class AuthApis {
  public static final Api.ClientKey credentialsClientKey =
      new Api.ClientKey<>();

  public static final Api.ClientKey signInClientKey =
      new Api.ClientKey<>();

  private static final Api.AbstractClientBuilder credentialsClientBuilder =
      new CredentialsClientBuilder();

  private static final Api.AbstractClientBuilder signInClientBuilder =
      new SignInClientBuilder();

  @Deprecated
  public static final Api<BundleOptions> proxyApi;

  public static final Api credentialsApi =
      new Api<>("Auth.CREDENTIALS_API", credentialsClientBuilder, credentialsClientKey);
  public static final Api<GoogleSignInOptions> signInApi =
      new Api<>("Auth.GOOGLE_SIGN_IN_API", signInClientBuilder, signInClientKey);

  @Deprecated public static final ProxyApi proxyClient;

  public static final CredentialsApiImpl credentials;


  public static final SignInApi accountApi;

  static {
    // Reuses ProxyApis' objects, so both classes expose the same proxy descriptor and client
    // instances.
    proxyApi = ProxyApis.proxyApi;
    proxyClient = ProxyApis.proxyClient;
    // One implementation object each, built once when the class loads and shared by every caller.
    credentials = new CredentialsApiImpl();
    accountApi = new SignInApiImpl();
  }
}
