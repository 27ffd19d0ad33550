/*
 * Holds the proxy Api descriptor, made from its own client key and a ProxyClientBuilder, plus one
 * shared ProxyApiImpl that AuthApis re-exports.
 */
package app.auth.signin;

import api.Api;
import proxy.ProxyApi;
import proxyimpl.ProxyApiImpl;

public final class ProxyApis {
  public static final Api.ClientKey clientKey = new Api.ClientKey<>();

  private static final Api.AbstractClientBuilder clientBuilder = new ProxyClientBuilder();

  public static final Api<BundleOptions> proxyApi = new Api<>("Auth.PROXY_API", clientBuilder, clientKey);

  public static final ProxyApi proxyClient = new ProxyApiImpl();

}
