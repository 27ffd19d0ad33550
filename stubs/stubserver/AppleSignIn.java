/*
 * Stand-in for Sign in with Apple's authorisation page (appleid.apple.com/auth/authorize), served by
 * the sign-in provider stand-in at /sso/apple/auth/authorize, as the app's Apple web view
 * (mobilesso.applesignin.MCMobileSSOAppleSignInActivity) opens it: response_type=code id_token,
 * response_mode=form_post, client_id, state, redirect_uri. The page asks for an Apple ID and its
 * password (accounts in data.json "appleIds"); on success it answers with Apple's form_post page:
 * a form of state, code, id_token and user that posts itself to the redirect URI. The ID tokens it
 * issues are known to the provider's connect (StubServer.SsoApi.social), which links them to members
 * through the Apple ID's subject.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.*;

final class AppleSignIn {
    private AppleSignIn() { }

    /** ID tokens issued -> the Apple ID (its subject and e-mail, as a real ID token carries them), and when each expires (ms). */
    private static final Map<String, JsonObject> idTokens = new HashMap<>();
    private static final Map<String, Long> idTokenExpiry = new HashMap<>();

    /** The subject of an ID token this page issued and that has not expired, else null. */
    static String subject(String idToken) {
        Long exp = idTokenExpiry.get(idToken);
        return exp == null || exp < System.currentTimeMillis() ? null : s(idTokens.get(idToken), "sub");
    }

    /** The e-mail of the Apple ID an ID token was issued for. */
    static String email(String idToken) {
        return s(idTokens.get(idToken), "email");
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
    }

    static void register(Map<String, H> t) {
        t.put("apple/auth/authorize", r -> {
            String client = r.s("client_id", ""), redirect = r.s("redirect_uri", ""), state = r.s("state", "");
            if (client.isEmpty() || redirect.isEmpty()) throw fail(400, "invalid_request: client_id and redirect_uri are required");
            String id = r.s("apple_id", ""), pw = r.s("password", "");
            JsonObject acct = null;
            for (JsonObject a : list("appleIds")) if (s(a, "apple_id").equalsIgnoreCase(id.trim()) && s(a, "password").equals(pw)) acct = a;
            if (acct == null)
                return new Page("<!doctype html><html><body><h1>Sign in with Apple ID</h1>"
                        + (id.isEmpty() ? "" : "<p class=\"error\">Your Apple ID or password was incorrect.</p>")
                        + "<form method=\"post\">" + hidden("client_id", client) + hidden("redirect_uri", redirect) + hidden("state", state)
                        + "<input name=\"apple_id\" placeholder=\"Apple ID\"><input name=\"password\" type=\"password\"><button>Continue</button></form></body></html>", null);
            // The ID token is an opaque "aid-" string with a random UUID, not the signed JWT that
            // Apple returns; only subject() and email() can map it back to the account, and only
            // for 600,000 ms, which is ten minutes.
            String idToken = "aid-" + UUID.randomUUID();
            idTokens.put(idToken, acct);
            idTokenExpiry.put(idToken, System.currentTimeMillis() + 600_000);
            // The user field is sent on every sign-in here, while Apple sends it only on the first
            // authorization.
            String user = o("name", o("firstName", s(acct, "first_name"), "lastName", s(acct, "last_name")), "email", s(acct, "email")).toString();
            return new Page("<!doctype html><html><body><form method=\"post\" action=\"" + esc(redirect) + "\">"
                    + hidden("state", state) + hidden("code", "c-" + UUID.randomUUID()) + hidden("id_token", idToken) + hidden("user", user)
                    + "</form><script>document.forms[0].submit();</script></body></html>", null);
        });
        // The redirect URI's page: the app reads the form before it gets here.
        t.put("apple/callback", r -> new Page("<!doctype html><html><body>Signing in...</body></html>", null));
    }
}
