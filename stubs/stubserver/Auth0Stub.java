/*
 * Stand-in for Auth0's hosted sign-in page and the parts of its Authentication API that the served
 * library (com.auth0.android:auth0, WebAuthProvider) calls for MainActivity.authClient. The library
 * takes only https domains, so this stand-in is served over TLS on its own port (system property
 * stub.auth0_port, default 8443; the app's setting meclub.auth0_domain is https://localhost:<port>/),
 * with a certificate made at start by the JDK's keytool and trusted by the process that starts the
 * stand-in (javax.net.ssl.trustStore), as on a device where that certificate is installed.
 *
 *   /authorize              the sign-in page: e-mail and password of a member (data.json "users"); when
 *                           acr_values asks for multi-factor, a second page asks for the member's one-time
 *                           code (data.json "mfaCodes"). A wrong password or code is refused on the page;
 *                           success redirects to redirect_uri with a code and the request's state.
 *   /oauth/token            the authorization_code grant: the code (used once, for its client and
 *                           redirect_uri) and its PKCE verifier (S256) are checked; answers an access token
 *                           (issued as the sign-in provider's own, which takes it for the member, e.g. profile/change_password),
 *                           a refresh token (scope offline_access) and an RS256-signed ID token: iss the
 *                           domain URL, aud the client id, the request's nonce, the member's e-mail,
 *                           external_id (sso_id), names and gender, and amr ["mfa"] only after the second page.
 *   /.well-known/jwks.json  the key set the library checks the ID token's signature against.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static stubserver.StubServer.*;

final class Auth0Stub {
    private Auth0Stub() { }

    private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();
    /** The ID tokens' signing key, made once per process; the key set names it by KID. */
    private static final KeyPair KEYS = rsa();
    private static final String KID = "stub-" + Integer.toHexString(KEYS.getPublic().hashCode());
    private static final String PASS = "stand-in";
    private static KeyStore tlsKey;
    /** Codes issued -> what the token endpoint checks and puts in the tokens; sign-ins waiting for their code (ticket -> member). */
    private static final Map<String, JsonObject> codes = new HashMap<>(), pending = new HashMap<>();

    private static KeyPair rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the TLS server (port stub.auth0_port) that hands its requests to the stand-in's handler. */
    static HttpServer start(HttpHandler handler) throws IOException {
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("stub.auth0_port", "8443"))), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s.createContext("/", handler);
        s.start();
        return s;
    }

    /**
     * The server's TLS context over a key and certificate for localhost, made once per process with
     * keytool and trusted by this process. The context is made at each start with the first TLS
     * provider then installed: the JDK's, or Conscrypt under Robolectric (the JDK's does not start beside it).
     */
    private static synchronized SSLContext tls() throws IOException {
        try {
            if (tlsKey == null) tlsKey = makeKey();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(tlsKey, PASS.toCharArray());
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            return c;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The key and certificate (keytool), kept in a temporary key store that this process takes as its trust store. */
    private static KeyStore makeKey() throws IOException, GeneralSecurityException {
        File store = File.createTempFile("stub-auth0", ".p12");
        store.delete();
        store.deleteOnExit();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "localhost",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        try {
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool: " + out);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) { ks.load(in, PASS.toCharArray()); }
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return ks;
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    static void register(Map<String, H> t) {
        t.put("authorize", Auth0Stub::authorize);
        t.put("oauth/token", Auth0Stub::token);
        RSAPublicKey key = (RSAPublicKey) KEYS.getPublic();
        t.put(".well-known/jwks.json", r -> o("keys", arr(o("kty", "RSA", "use", "sig", "alg", "RS256", "kid", KID,
                "n", unsigned(key.getModulus()), "e", unsigned(key.getPublicExponent())))));
    }

    private static Object authorize(Req r) {
        String client = r.s("client_id", ""), redirect = r.s("redirect_uri", ""), ticket = r.s("ticket", "");
        // Every /authorize call must carry an S256 code_challenge here, while Auth0 also takes the
        // authorization code flow without PKCE. Here client_id and redirect_uri are only checked
        // for being present, whereas Auth0 refuses a client it does not know and a callback URL
        // the application does not allow.
        if (client.isEmpty() || redirect.isEmpty() || !"code".equals(r.s("response_type")) || !"S256".equals(r.s("code_challenge_method")))
            throw fail(400, "invalid_request: client_id, redirect_uri, response_type=code and an S256 code_challenge are required");
        boolean mfa = r.s("acr_values", "").contains("multi-factor");
        JsonObject member = pending.get(ticket);
        if (member != null) {
            String want = s(db().getAsJsonObject("mfaCodes"), s(member, "sso_id"));
            if (want.isEmpty() || !want.equals(r.s("code", "").trim())) return page("That code is not right.", ticket);
            pending.remove(ticket);
        } else if (r.s("email") != null) {
            for (JsonObject u : list("users"))
                if (s(u, "email").equalsIgnoreCase(r.s("email").trim()) && !s(u, "password").isEmpty() && s(u, "password").equals(r.s("password"))) member = u;
            if (member == null) return page("Wrong email or password.", null);
            if (mfa) {
                ticket = UUID.randomUUID().toString();
                pending.put(ticket, member);
                return page("", ticket);
            }
        } else {
            return page("", null);
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, o("sso_id", s(member, "sso_id"), "client_id", client, "redirect_uri", redirect, "challenge", r.s("code_challenge"),
                "nonce", r.s("nonce", ""), "scope", r.s("scope", ""), "mfa", mfa, "until", System.currentTimeMillis() + 600_000));
        return new Page("", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + enc(code) + "&state=" + enc(r.s("state", "")));
    }

    /** The sign-in page: e-mail and password, or (with a ticket) the one-time code; the form posts back to the same address. */
    private static Page page(String error, String ticket) {
        String fields = ticket == null
                ? "<label>Email <input name=\"email\" type=\"email\"></label><label>Password <input name=\"password\" type=\"password\"></label>"
                : "<input type=\"hidden\" name=\"ticket\" value=\"" + ticket + "\"><label>One-time code <input name=\"code\" inputmode=\"numeric\"></label>";
        return new Page("<!doctype html><html><body><h1>" + (ticket == null ? "Log in" : "Verify it is you") + "</h1>"
                + (error.isEmpty() ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\">" + fields + "<button>Continue</button></form></body></html>", null);
    }

    private static Object token(Req r) {
        if (!"authorization_code".equals(r.s("grant_type"))) return denied("unsupported_grant_type", "Only authorization_code is served");
        JsonObject c = codes.remove(r.s("code", ""));
        if (c == null || d(c, "until") < System.currentTimeMillis() || !s(c, "client_id").equals(r.s("client_id")) || !s(c, "redirect_uri").equals(r.s("redirect_uri")))
            return denied("invalid_grant", "Invalid authorization code");
        if (!B64.encodeToString(sha256(r.s("code_verifier", ""))).equals(s(c, "challenge"))) return denied("invalid_grant", "Failed to verify code verifier");
        JsonObject u = userBy("sso_id", s(c, "sso_id"));
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = o("iss", "https://" + r.s("__host") + "/", "sub", "auth0|" + s(u, "sso_id"), "aud", s(c, "client_id"), "iat", now, "exp", now + 36_000,
                "email", s(u, "email"), "external_id", s(u, "sso_id"), "first_name", s(u, "first_name"), "last_name", s(u, "last_name"), "gender", s(u, "gender"));
        if (!s(c, "nonce").isEmpty()) claims.addProperty("nonce", s(c, "nonce"));
        if (c.get("mfa").getAsBoolean()) claims.add("amr", arr("mfa"));
        JsonObject out = o("access_token", s(SsoApi.tokenJson(u, "auth0", 86_400), "token"), "id_token", jwt(claims), "token_type", "Bearer", "expires_in", 86_400, "scope", s(c, "scope"));
        if (s(c, "scope").contains("offline_access")) out.addProperty("refresh_token", UUID.randomUUID().toString());
        return out;
    }

    private static Status denied(String error, String description) {
        return new Status(403, o("error", error, "error_description", description));
    }

    private static String jwt(JsonObject claims) {
        String body = b64(o("alg", "RS256", "typ", "JWT", "kid", KID).toString()) + "." + b64(claims.toString());
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(KEYS.getPrivate());
            sig.update(body.getBytes(StandardCharsets.US_ASCII));
            return body + "." + B64.encodeToString(sig.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String json) { return B64.encodeToString(json.getBytes(StandardCharsets.UTF_8)); }

    /** A key number as JWK writes it: big-endian bytes without a sign byte, base64url. */
    private static String unsigned(BigInteger v) {
        byte[] b = v.toByteArray();
        return B64.encodeToString(b[0] == 0 ? Arrays.copyOfRange(b, 1, b.length) : b);
    }

    private static byte[] sha256(String v) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String v) { return URLEncoder.encode(v, StandardCharsets.UTF_8); }
}
