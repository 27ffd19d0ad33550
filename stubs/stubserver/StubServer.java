/*
 * Stand-in for the app's backend, its sign-in provider and the two outside APIs (restaurant search,
 * IP look-up). It is used by the tests (started in-process) and by the README's start command; no run
 * or test reaches another host. Content is made-up sample data read from data.json next to this file;
 * everything the app changes (wishlist, redemptions, points, cashback, profile, passcodes, ...) is
 * kept in memory until stop().
 *
 *   /api/      the main backend (AppGlobalUrl.BASE_URL = http://localhost:<port>/api/)
 *   /sso/      the sign-in provider (its domain; the client adds /api/api/v2/, /api/api/v3/...)
 *   /quandoo/  the restaurant search (v1/merchants) and the booking widget (widget.js, v1/reservations: BookingWidget)
 *   /ip/       the IP look-up ({"ip": ...})
 * and, over TLS on its own port (stub.auth0_port, default 8443), the Auth0 sign-in (Auth0Stub).
 * Payments (payment page, paypal-checkout; a cashback-only purchase spends the member's own balance) answer unpaid unless a test calls approvePayments(true).
 * Setting: system property stub.port (default 8089). Start: java -cp <classes>:<gson> stubserver.StubServer
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;
    private static HttpServer auth0Server;
    private static JsonObject db;
    /** backend access tokens and sign-in provider tokens -> sso_id; provider tokens also carry an expiry. */
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Long> ssoExpiry = new HashMap<>();
    private static final Map<String, JsonObject> orders = new HashMap<>();
    private static final Map<String, H> API = new LinkedHashMap<>(), SSO = new LinkedHashMap<>();
    private static final Map<String, H> AUTH0 = new LinkedHashMap<>();
    private static int seq = 1000;
    /** Whether the payment page approves payments; false (unpaid) until a test sets it. */
    private static boolean paymentApproved;

    public static synchronized void approvePayments(boolean approved) { paymentApproved = approved; }

    interface H { Object run(Req r); }

    /** An error reply: HTTP status plus a body carrying the message under every key the callers read. */
    static final class Fail extends RuntimeException {
        final int status; final JsonElement body;
        Fail(int status, JsonElement body) { super(String.valueOf(status)); this.status = status; this.body = body; }
    }

    /** A request: merged query, JSON body, form or multipart fields, and the path remainder (tail). */
    static final class Req {
        final HttpExchange ex; final JsonObject p = new JsonObject(); String tail = "";
        Req(HttpExchange ex) { this.ex = ex; }
        String h(String k) { String v = ex.getRequestHeaders().getFirst(k); return v == null ? null : v.trim(); }
        String s(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String s(String k, String d) { String v = s(k); return v == null || v.isEmpty() ? d : v; }
        String need(String k) { String v = s(k); if (v == null || v.trim().isEmpty()) throw fail(400, "Missing field: " + k); return v.trim(); }
        int i(String k, int d) { try { return (int) Double.parseDouble(s(k).trim()); } catch (Exception e) { return d; } }
        double num(String k) { try { return Double.parseDouble(need(k)); } catch (NumberFormatException e) { throw fail(400, "Not a number: " + k); } }
        JsonObject obj(String k) { JsonElement e = p.get(k); return e != null && e.isJsonObject() ? e.getAsJsonObject() : null; }
        String first(String... ks) { for (String k : ks) { String v = s(k); if (v != null && !v.trim().isEmpty()) return v.trim(); } return null; }
    }

    // ---------------------------------------------------------------- life cycle

    public static synchronized int start() throws IOException {
        if (server != null) return server.getAddress().getPort();
        load();
        int port = Integer.parseInt(System.getProperty("stub.port", "8089"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::serve);
        server.start();
        auth0Server = Auth0Stub.start(StubServer::serve);
        return server.getAddress().getPort();
    }

    public static void stop() {
        // Stopped outside the lock: a request in flight needs it to finish, and stop waits for that request.
        HttpServer s, a;
        synchronized (StubServer.class) { s = server; server = null; a = auth0Server; auth0Server = null; }
        if (s != null) s.stop(0);
        if (a != null) a.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = start();
        System.out.println("Stub server on http://localhost:" + port + "/ (api/, sso/, quandoo/, ip/)");
        System.out.println("Auth0 stand-in on https://localhost:" + auth0Server.getAddress().getPort() + "/");
    }

    private static void load() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            InputStream src = in != null ? in : new java.io.FileInputStream("stubs/stubserver/data.json");
            try (InputStreamReader rd = new InputStreamReader(src, StandardCharsets.UTF_8)) {
                db = JsonParser.parseReader(rd).getAsJsonObject();
            }
        }
        tokens.clear(); ssoExpiry.clear(); orders.clear(); paymentApproved = false;
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("tokens").entrySet()) tokens.put(e.getKey(), e.getValue().getAsString());
        for (JsonElement u : db.getAsJsonArray("users")) initUser(u.getAsJsonObject());
        // New members' ids (u + ++seq) must not repeat the sample members' (u1001, ...).
        for (JsonObject u : list("users")) if (s(u, "sso_id").matches("u\\d+")) seq = Math.max(seq, Integer.parseInt(s(u, "sso_id").substring(1)));
    }

    static JsonObject db() { return db; }

    static void initUser(JsonObject u) {
        for (String k : new String[]{"wishlist", "redeemed", "history", "orders", "usedCodes", "surveyState", "game"})
            if (!u.has(k)) u.add(k, k.equals("wishlist") || k.equals("history") || k.equals("orders") || k.equals("usedCodes") ? new JsonArray() : new JsonObject());
        for (String k : new String[]{"points", "cashback", "pineapples", "coins"}) if (!u.has(k)) u.addProperty(k, 0);
        if (!u.has("cashbackEarned")) u.addProperty("cashbackEarned", d(u, "cashback")); // a sample member's balance was all earned
    }

    // ---------------------------------------------------------------- dispatch

    private static void serve(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        int status = 200; Object out;
        try {
            readParams(r);
            r.p.addProperty("__host", r.h("Host") != null ? r.h("Host") : "localhost:" + server.getAddress().getPort());
            String path = ex.getRequestURI().getPath();
            synchronized (StubServer.class) {
                if (path.startsWith("/api/")) out = route(API, path.substring(5), r);
                else if (path.startsWith("/sso/")) out = route(SSO, path.substring(5).replaceFirst("^api/api/v[23]/(google/)?", ""), r);
                else if (path.startsWith("/quandoo/") && BookingWidget.handles(path.substring(9))) out = BookingWidget.serve(r, path.substring(9));
                else if (path.startsWith("/quandoo/")) out = quandoo(r, path.substring(9));
                else if (path.startsWith("/ip")) out = o("ip", ex.getRemoteAddress().getAddress().getHostAddress());
                else if (ex instanceof HttpsExchange) out = route(AUTH0, path, r);
                else throw fail(404, "No such service: " + path);
            }
            if (out instanceof Status) { status = ((Status) out).code; out = ((Status) out).body; }
        } catch (Fail f) {
            status = f.status; out = f.body;
        } catch (RuntimeException e) {
            status = 500; out = err(500, "Server error: " + e);
        }
        byte[] body; String type = "application/json; charset=utf-8";
        if (out instanceof Page) { body = ((Page) out).bytes; type = ((Page) out).type; if (((Page) out).location != null) { ex.getResponseHeaders().add("Location", ((Page) out).location); status = 302; } }
        else body = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Exact path first, then the longest known prefix with the rest as the tail (story_detail_mobile/601). */
    private static Object route(Map<String, H> table, String rest, Req r) {
        String p = rest.replaceAll("/+$", "").replaceAll("^/+", ""); // a doubled slash after /api/ (story detail) is the same path
        String[] seg = p.split("/");
        for (int n = seg.length; n >= 1; n--) {
            String key = String.join("/", java.util.Arrays.copyOf(seg, n));
            H h = table.get(key);
            if (h != null) { r.tail = n < seg.length ? String.join("/", java.util.Arrays.copyOfRange(seg, n, seg.length)) : ""; return h.run(r); }
        }
        if (p.endsWith(".html") || p.startsWith("gallery")) return webPage(p);
        throw fail(404, "Unknown endpoint: " + rest);
    }

    private static void readParams(Req r) throws IOException {
        String q = r.ex.getRequestURI().getRawQuery();
        if (q != null) form(r.p, q);
        byte[] raw = r.ex.getRequestBody().readAllBytes();
        if (raw.length == 0) return;
        String ct = String.valueOf(r.h("Content-Type")).toLowerCase(Locale.ROOT);
        String text = new String(raw, StandardCharsets.UTF_8);
        if (ct.contains("multipart/form-data")) { multipart(r.p, text, ct); return; }
        String t = text.trim();
        if (t.startsWith("{")) {
            try { for (Map.Entry<String, JsonElement> e : JsonParser.parseString(t).getAsJsonObject().entrySet()) r.p.add(e.getKey(), e.getValue()); }
            catch (RuntimeException e) { throw fail(400, "Malformed JSON body"); }
        } else if (t.contains("=")) form(r.p, t);
    }

    private static void form(JsonObject p, String q) {
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            p.addProperty(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(JsonObject p, String text, String ct) {
        String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : text.split(java.util.regex.Pattern.quote(b))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            String val = part.substring(split + 4).replaceAll("\r\n$", "");
            p.addProperty(m.group(1), head.contains("filename=") ? "upload:" + val.length() + "b" : val);
        }
    }

    // ---------------------------------------------------------------- reply helpers

    static final class Status {
        final int code; final JsonElement body;
        Status(int code, JsonElement body) { this.code = code; this.body = body; }
    }

    static final class Page {
        final byte[] bytes; final String type; final String location;
        Page(String html, String location) { this(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8", location); }
        Page(byte[] b, String type, String location) { this.bytes = b; this.type = type; this.location = location; }
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) j.add((String) kv[i], J(kv[i + 1]));
        return j;
    }

    static JsonElement J(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(J(x)); return a; }
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Object... xs) { JsonArray a = new JsonArray(); for (Object x : xs) a.add(J(x)); return a; }

    static JsonObject ok(String msg, Object... kv) {
        JsonObject j = o(kv);
        j.addProperty("responseCode", "200"); j.addProperty("responseMessage", msg);
        return j;
    }

    static JsonObject err(int status, String msg) {
        return o("responseCode", String.valueOf(status), "responseMessage", msg, "responseMessge", msg, "error", msg, "message", msg, "msg", msg, "status", status);
    }

    static Fail fail(int status, String msg) { return new Fail(status, err(status, msg)); }

    static String s(JsonObject j, String k) { JsonElement e = j == null ? null : j.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static double d(JsonObject j, String k) { try { return j.get(k).getAsDouble(); } catch (Exception e) { return 0; } }
    static int n(JsonObject j, String k) { return (int) d(j, k); }
    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    static String today() { return LocalDate.now().toString(); }
    static List<JsonObject> list(String key) { List<JsonObject> l = new ArrayList<>(); for (JsonElement e : db.getAsJsonArray(key)) l.add(e.getAsJsonObject()); return l; }
    static <T> JsonArray map(List<JsonObject> l, Function<JsonObject, JsonElement> f) { JsonArray a = new JsonArray(); for (JsonObject x : l) a.add(f.apply(x)); return a; }
    static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) { List<JsonObject> out = new ArrayList<>(); for (JsonObject x : l) if (p.test(x)) out.add(x); return out; }

    /** Slices a list by page/per_page (1-based) and puts the page and its pagination (max_page_size = page count) into env. */
    static JsonObject paged(JsonObject env, Req r, List<JsonObject> l, Function<JsonObject, JsonElement> f, String key, String pageKey) {
        int per = Math.max(1, r.i("per_page", r.i("limit", 10))), page = Math.max(1, r.i("page", 1));
        int from = Math.min(l.size(), (page - 1) * per), to = Math.min(l.size(), from + per);
        env.add(key, map(l.subList(from, to), f));
        env.add(pageKey, o("page_no", page, "max_page_size", Math.max(1, (l.size() + per - 1) / per), "total_records", l.size(), "per_page", String.valueOf(per)));
        return env;
    }

    // ---------------------------------------------------------------- users and tokens

    static JsonObject userBy(String key, String val) {
        if (val == null) return null;
        for (JsonObject u : list("users")) if (s(u, key).equalsIgnoreCase(val.trim())) return u;
        return null;
    }

    static JsonObject userByToken(String t) {
        if (t == null || t.isEmpty()) return null;
        t = t.replaceFirst("^Bearer ", "").trim();
        Long exp = ssoExpiry.get(t);
        if (exp != null && exp < System.currentTimeMillis()) return null;
        return userBy("sso_id", tokens.get(t));
    }

    /** The signed-in member: the accesstoken header is required and must be one the server issued. */
    static JsonObject me(Req r) {
        String t = r.h("accesstoken");
        if (t == null || t.isEmpty()) throw fail(401, "Access token missing");
        JsonObject u = userByToken(t);
        if (u == null) throw fail(401, "Invalid or expired access token");
        return u;
    }

    /** For calls the app makes with or without a token: the member if known, else null. */
    static JsonObject meOpt(Req r) {
        JsonObject u = userByToken(r.h("accesstoken"));
        if (u == null) u = userByToken(r.h("Authorization"));
        return u != null ? u : userBy("sso_id", r.s("sso_id"));
    }

    /** This server's own address as the client reached it, for links the app opens. */
    static String base(Req r) { return "http://" + r.s("__host") + "/"; }

    static String issue(JsonObject u) { String t = "at-" + UUID.randomUUID(); tokens.put(t, s(u, "sso_id")); return t; }

    static JsonObject userData(JsonObject u, String token) {
        int coupons = u.getAsJsonObject("redeemed").size();
        long surveys = u.getAsJsonObject("surveyState").entrySet().stream().filter(e -> "completed".equals(e.getValue().getAsString())).count();
        return o("email", s(u, "email"), "sso_id", s(u, "sso_id"), "first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
                "mobile", s(u, "mobile"), "dob", isoDob(s(u, "dob")), "access_token", token, "gender", s(u, "gender"), "login_type", s(u, "login_type"),
                "image", s(u, "image"), "sso_auth_token", s(u, "sso_auth_token"), "reward_points", String.valueOf(n(u, "points")),
                "coupon_count", String.valueOf(coupons), "survey_count", String.valueOf(surveys),
                "cashback_earned", money(d(u, "cashback")), "redeemable_amount", money(d(u, "cashback")));
    }

    /** The member's birthday the way the app reads it (yyyy-MM-dd'T'HH:mm:ss); the app sends it back as dd-MM-yyyy. */
    static String isoDob(String dob) {
        if (dob.matches("\\d{2}-\\d{2}-\\d{4}")) dob = dob.substring(6) + "-" + dob.substring(3, 5) + "-" + dob.substring(0, 2);
        return dob.matches("\\d{4}-\\d{2}-\\d{2}") ? dob + "T00:00:00" : dob;
    }

    static void addHistory(JsonObject u, String type, String name, double amount, String state) {
        u.getAsJsonArray("history").add(o("type", type, "name", name, "amount", amount, "state", state, "date", today()));
    }

    static void points(JsonObject u, int delta, String why) {
        if (n(u, "points") + delta < 0) throw fail(400, "Not enough points");
        u.addProperty("points", n(u, "points") + delta);
        addHistory(u, "points", why, delta, delta >= 0 ? "earned" : "redeemed");
    }

    static void cashback(JsonObject u, double delta, String why, String state) {
        if (d(u, "cashback") + delta < -1e-9) throw fail(400, "Not enough cashback");
        u.addProperty("cashback", Math.round((d(u, "cashback") + delta) * 100) / 100.0);
        if (delta > 0 && !why.startsWith("Converted from")) u.addProperty("cashbackEarned", d(u, "cashbackEarned") + delta); // points turned to cashback are not earned
        addHistory(u, "cashback", why, delta, state);
    }

    // ---------------------------------------------------------------- items

    static JsonObject sub(int id) { for (JsonObject x : list("subCategories")) if (n(x, "id") == id) return x; return new JsonObject(); }
    /** The app's category numbers (2 shop, 3 food, 4 travel: homeCard; OfferListAdapter draws 2 as a shop offer) -> data.json's (Shop 3, Food 1, Travel 2). */
    static final Map<String, String> APP_CATS = Map.of("2", "3", "3", "1", "4", "2");
    static int appCat(int cat) { for (Map.Entry<String, String> e : APP_CATS.entrySet()) if (e.getValue().equals(String.valueOf(cat))) return Integer.parseInt(e.getKey()); return cat; }
    static String catName(int id) { for (JsonObject x : list("categories")) if (n(x, "id") == id) return s(x, "name"); return ""; }
    static List<JsonObject> items(String... kinds) {
        return ofKind(list("items"), kinds);
    }

    static List<JsonObject> ofKind(List<JsonObject> l, String... kinds) {
        return where(l, x -> kinds.length == 0 || java.util.Arrays.asList(kinds).contains(s(x, "kind")));
    }

    /** The item the request names (id, offer_id, voucher_id, feast_id or the path tail); unknown -> 404. */
    static JsonObject item(Req r, String... kinds) {
        String id = r.first("id", "offer_id", "voucher_id", "feast_id", "idMerchant");
        if (id == null && !r.tail.isEmpty()) id = r.tail.replaceFirst("^id=", "");
        if (id == null) throw fail(400, "Missing field: id");
        List<JsonObject> l = items(kinds); l.addAll(ofKind(list("rewardCoupons"), kinds)); // a game reward's coupon opens and redeems as the others
        for (JsonObject x : l) if (s(x, "id").equals(id.trim())) return x;
        throw fail(404, "No offer with id " + id);
    }

    static boolean expired(JsonObject x) { return !s(x, "valid").isEmpty() && s(x, "valid").compareTo(today()) < 0; }
    static boolean inWish(JsonObject u, JsonObject x) { return u != null && u.getAsJsonArray("wishlist").contains(x.get("id")); }
    static boolean redeemed(JsonObject u, JsonObject x) { return u != null && u.getAsJsonObject("redeemed").has(s(x, "id")); }
    static int used(JsonObject x) { int c = 0; for (JsonObject u : list("users")) if (redeemed(u, x)) c += u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id")).size(); return c; }

    static boolean matches(JsonObject x, String q) {
        if (q == null || q.trim().isEmpty()) return true;
        String hay = (s(x, "title") + " " + s(x, "brand") + " " + s(x, "hl") + " " + s(x, "loc") + " " + s(x, "desc") + " " + s(x, "cuisines") + " " + s(x, "tag") + " " + s(x, "city")).toLowerCase(Locale.ROOT);
        for (String w : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!hay.contains(w)) return false;
        return true;
    }

    static String feastType(JsonObject x) { return s(x, "kind").equals("food11") ? "1-for-1" : s(x, "kind").equals("bat") ? "book-a-table" : ""; }

    /** The card as the home and global search cards read it: the app's category numbers (2 shop: cashback 2, store and deal 3 (the store detail is the one Home screen that serves a deal); 3 food; 4 travel: hotel 7, flight 8; 5 shows) and offer types. */
    static JsonObject homeCard(JsonObject x, JsonObject u) {
        JsonObject c = card(x, u);
        String k = s(x, "kind");
        String[] m = k.equals("food11") ? new String[]{"3", "11", "1_for_1"} : k.equals("bat") ? new String[]{"3", "12", "Book A Table"}
                : k.equals("hotel") ? new String[]{"4", "7", "hotel"} : k.equals("flight") ? new String[]{"4", "8", "flight"}
                : k.equals("cashback") ? new String[]{"2", "2", "cashback"} : k.equals("store") || k.equals("deal") ? new String[]{"2", "3", k}
                : k.equals("ticket") ? new String[]{"5", "42", "ticket"} : new String[]{"1", s(x, "sub"), k};
        c.addProperty("categoryID", m[0]); c.addProperty("subCategory", m[1]); c.addProperty("offerType", m[2]);
        if (k.equals("food11") || k.equals("bat")) c.addProperty("feastType", m[2]);
        return c;
    }

    /** The listing card: one object that carries the names of every card model (Card, Coupon, Wish, Food, Shop, Travel, SimilarOffer). */
    static JsonObject card(JsonObject x, JsonObject u) {
        JsonObject sc = sub(n(x, "sub"));
        int cat = n(sc, "cat");
        boolean hotel = s(x, "kind").equals("hotel"), flight = s(x, "kind").equals("flight");
        JsonObject c = o("id", x.get("id"), "title", s(x, "title"), "name", s(x, "brand"), "offerName", s(x, "title"), "brandName", s(x, "brand"),
                "imgUrl", s(x, "img"), "offerHightlight", s(x, "hl"), "offerHighlight", s(x, "hl"), "brandHighlight", s(x, "hl"),
                "description", s(x, "desc"), "text_icon", s(sc, "name"), "textIcon", s(sc, "name"),
                "subTitle", s(sc, "name"), "subCategory", n(x, "sub"), "subCategoryID", n(x, "sub"), "subCategoryName", s(sc, "name"),
                "icon_subcategory", "", "categoryID", cat, "categoryName", catName(cat), "category", catName(cat), "address", s(x, "loc"),
                "validUpto", s(x, "valid"), "price", s(x, "price"), "rating", s(x, "rating"), "promoted", x.has("promoted"),
                "offerType", s(x, "kind"), "feastType", feastType(x), "trackingUrl", s(x, "track"), "slug", "offer-" + s(x, "id"),
                "priority", 1, "createdAt", "2024-01-01", "updated_at", "2024-01-01", "status", "active", "fullRedeem", 0,
                "highlightText", redeemed(u, x) ? "Redeemed" : s(x, "hl"), "highlightStyle", redeemed(u, x) ? "redeemed" : "default", "showName", s(x, "showName"), "showDate", s(x, "showDate"),
                "isExpired", expired(x), "isRedeemed", redeemed(u, x), "isFullyRedeemed", x.has("stock") && n(x, "stock") <= 0,
                "isTicketOffer", s(x, "kind").equals("ticket"), "availableOffer", "1", "cashback", x.has("rate") ? s(x, "rate") : "",
                "tags", s(x, "tag"), "light_text", s(x, "hl"), "type", s(x, "kind"), "travelCategory", hotel ? "hotel" : flight ? "flight" : "");
        if (x.has("ambience")) { c.addProperty("ambience", s(x, "ambience")); c.addProperty("spending", s(x, "spending")); c.addProperty("price", s(x, "spending")); c.add("locations", arr(s(x, "loc")));
            c.addProperty("rating", String.valueOf(Math.round(Double.parseDouble(s(x, "rating"))))); } // a restaurant's rating level (1-6), as the dining lists group and filter it
        if (x.has("cuisines")) { c.add("cuisines", x.get("cuisines")); c.addProperty("cuisine", x.getAsJsonArray("cuisines").get(0).getAsString()); }
        if (hotel) { c.addProperty("hotelName", s(x, "brand")); c.addProperty("hotelCity", s(x, "city")); c.addProperty("hotelCountry", s(x, "country")); c.addProperty("hotelHighlight", s(x, "hl")); }
        if (flight) { c.addProperty("from", s(x, "fromCity")); c.addProperty("to", s(x, "city")); c.addProperty("flightToCity", s(x, "city")); c.addProperty("flightToCountry", s(x, "country")); c.addProperty("flightHighlight", s(x, "hl")); }
        return c;
    }

    /** The older list row (OfferLists, VoucherModel, feast rows, BannerOffer). */
    static JsonObject row(JsonObject x, JsonObject u) {
        JsonObject sc = sub(n(x, "sub"));
        return o("id", x.get("id"), "title", s(x, "title"), "sub_title", s(sc, "name"), "type", s(x, "kind"), "offer_id", s(x, "id"),
                "offer_name", s(x, "title"), "offer_title", s(x, "brand"), "offerName", s(x, "title"), "offerTitle", s(x, "brand"),
                "offer_highlight", s(x, "hl"), "image", s(x, "img"), "images", arr(s(x, "img")), "validity", s(x, "valid"),
                "valid_until", s(x, "valid"), "price", s(x, "price"), "description", s(x, "desc"), "offerDescription", s(x, "desc"),
                "terms", s(x, "terms"), "to_enjoy", s(x, "desc"), "toEnjoy", s(x, "desc"), "category_id", String.valueOf(n(sc, "cat")),
                "category_name", catName(n(sc, "cat")), "sub_category_id", s(x, "sub"), "sub_category_name", s(sc, "name"),
                "tracking_url", s(x, "track"), "detailed_page_url", "offer/" + s(x, "id"), "restaurant_name", s(x, "brand"),
                "main_heading", s(x, "brand"), "second_line", s(x, "title"), "third_line", s(x, "hl"), "location", s(x, "loc"), "event_address", s(x, "loc"),
                "event_venue", s(x, "venue"), "opening_hours", s(x, "hours"), "synopsis", s(x, "desc"), "T_C", s(x, "terms"),
                "discounted_price", s(x, "price"), "original_price", s(x, "price"), "voucher_type", s(x, "kind"), "merchant_name", s(x, "brand"),
                "is_price_discount", false, "is_text_discount", true, "is_offer_generic", false, "is_offer_unique", true,
                "voucher_redeemed", redeemed(u, x), "coupons_used", String.valueOf(used(x)), "quantity", n(x, "stock"),
                "denomination", x.has("denominations") ? x.get("denominations") : new JsonArray(),
                "sub_categories", arr(o("id", payKind(x), "sub_category_name", s(sc, "name"))),
                "categories", arr(o("id", appCat(n(sc, "cat")), "categoryName", s(sc, "name"))));
    }

    /** The offer screens pick the purchase flow by sub-category id (gift cards 1/5, stalls and store items 3/6, link and cashback 2, dining deals and tables 4: FeastDetailFragment); other offers keep their own. */
    static int payKind(JsonObject x) { return x.has("payKind") ? n(x, "payKind") : n(x, "sub"); }

    static JsonArray similar(JsonObject x, JsonObject u) {
        return map(where(items(s(x, "kind")), y -> !s(y, "id").equals(s(x, "id"))), y -> card(y, u));
    }

    static JsonArray storyCards(List<JsonObject> l) {
        return map(l, st -> o("id", st.get("id"), "title", s(st, "title"), "imgUrl", s(st, "img"), "category", s(st, "category"),
                "category_tags", s(st, "category"), "sub_category_tags", "", "freeform_tags", "", "bio_data", s(st, "author"),
                "author_name", s(st, "author"), "created_at", s(st, "date"), "updated_at", s(st, "date"), "slug", "story-" + s(st, "id"),
                "body", s(st, "body"), "offerHightlight", s(st, "category"), "subCategoryName", s(st, "category"), "name", s(st, "title")));
    }

    static JsonObject review(int item, int offset, int count) {
        List<JsonObject> rs = where(list("reviews"), v -> n(v, "item") == item);
        double avg = rs.stream().mapToInt(v -> n(v, "rating")).average().orElse(0);
        JsonArray users = new JsonArray(), counts = new JsonArray();
        for (int i = offset; i < Math.min(rs.size(), offset + count); i++) {
            JsonObject v = rs.get(i);
            users.add(o("date", s(v, "date"), "description", s(v, "description"), "firstName", s(v, "firstName"), "lastName", s(v, "lastName"),
                    "profileImageUrl", "", "rating", n(v, "rating"), "statusRating", s(v, "statusRating")));
        }
        Map<String, Integer> by = new LinkedHashMap<>();
        for (JsonObject v : rs) by.merge(s(v, "statusRating"), 1, Integer::sum);
        by.forEach((k, c) -> counts.add(o("status", k, "count", String.valueOf(c))));
        return o("reviewScore", Math.round(avg * 10) / 10.0, "statusReview", avg >= 4.5 ? "Excellent" : avg >= 4 ? "Very good" : "Good",
                "totalReview", String.valueOf(rs.size()), "userReview", users, "count_status_review", counts);
    }

    static JsonObject merchant(JsonObject x) {
        JsonArray day = arr(o("start", "11:00", "end", "22:00"));
        JsonObject times = new JsonObject();
        for (String d : new String[]{"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"}) times.add(d, day);
        return o("address", s(x, "loc"), "id", x.get("id"), "name", s(x, "brand"), "openingTimes", times, "phone", s(x, "phone"),
                "document", arr(o("description", "Menu", "format", "pdf", "name", "menu.pdf", "url", "docs/menu-" + s(x, "id") + ".pdf")));
    }

    /** Detail fields shared by the detail models (feast, 1-for-1, hotel, flight, cashback, store). */
    static JsonObject detail(JsonObject x, JsonObject u) {
        return o("id", x.get("id"), "title", s(x, "title"), "name", s(x, "brand"), "subTitle", s(sub(n(x, "sub")), "name"), "expireTime", s(x, "valid"),
                "publishDate", "2024-01-01", "availableWishlist", inWish(u, x), "imageUrl", arr(s(x, "img")), "imgs", arr(s(x, "img")),
                "videoUrl", new JsonArray(), "videoEmbedded", new JsonArray(), "offerHightlight", s(x, "hl"), "offerHighlight", s(x, "hl"),
                "price", s(x, "price"), "linkShare", "offer/" + s(x, "id"), "link", "offer/" + s(x, "id"), "trackingUrl", s(x, "track"),
                "tracking_url", s(x, "track"), "Description", s(x, "desc"), "Term&Conditions", s(x, "terms"), "ToEnjoy", s(x, "desc"),
                "Location", s(x, "loc"), "location", s(x, "loc"), "address", s(x, "loc"), "contact", s(x, "phone"),
                "SimilarOffers", similar(x, u), "brandName", s(x, "brand"), "brandHighlight", s(x, "hl"), "offerName", s(x, "title"));
    }

    // ---------------------------------------------------------------- the main backend

    static {
        // auth and profile
        API.put("save-sso-data", r -> {
            JsonObject in = r.obj("user") != null ? r.obj("user") : r.p;
            String sso = s(in, "sso_id"), email = s(in, "email");
            if (sso.isEmpty() && email.isEmpty()) throw fail(400, "Missing field: user.sso_id or user.email");
            JsonObject u = !sso.isEmpty() ? userBy("sso_id", sso) : null;
            if (u == null && !email.isEmpty()) u = userBy("email", email);
            if (u == null) { u = o("sso_id", sso.isEmpty() ? "u" + (++seq) : sso, "email", email); initUser(u); db.getAsJsonArray("users").add(u); }
            // login_type is how the member registered: a later sign-in keeps it (the detail screens send "social" for any Auth0 sign-in).
            for (String k : new String[]{"first_name", "last_name", "mobile", "dob", "gender", "login_type", "sso_auth_token"})
                if (!s(in, k).isEmpty() && !(k.equals("login_type") && u.has(k))) u.addProperty(k, s(in, k));
            // The backend keeps its own copy of the password it is sent; the sign-in provider's stays its own.
            if (!s(in, "password").isEmpty()) u.addProperty("app_password", s(in, "password"));
            if (!s(in, "image_path").isEmpty()) u.addProperty("image", s(in, "image_path"));
            return ok("User saved", "user", userData(u, issue(u)), "themes", db.get("themes"));
        });
        API.put("check_email_domain.json", r -> {
            String email = r.need("email");
            boolean blocked = db.getAsJsonArray("blockedDomains").contains(new JsonPrimitive(email.replaceFirst(".*@", "").toLowerCase(Locale.ROOT)));
            return ok(blocked ? "This email domain is not allowed" : "Email domain allowed", "blocked", blocked);
        });
        API.put("check_exist_user_api", r -> {
            boolean exists = userBy("email", r.need("email")) != null;
            return ok(exists ? "User exists" : "User not found", "status", exists);
        });
        API.put("password_resets/forget_password_api", r -> {
            JsonObject pr = r.obj("password_reset");
            String email = pr != null ? s(pr, "email") : r.s("email", "");
            if (email.isEmpty()) throw fail(400, "Missing field: password_reset.email");
            if (userBy("email", email) == null) throw fail(404, "No account with this email");
            return ok("Password reset instructions sent to " + email);
        });
        API.put("change_password", r -> {
            JsonObject u = me(r);
            String nw = r.need("new_password"), status = r.s("status", "");
            r.need("current_password");
            // The app checks first ("before"), changes the password at the sign-in provider (which checks the
            // current one), then reports it ("after"); the backend keeps its own copy, apart from the provider's.
            if (nw.length() < 6) throw fail(400, "New password is too short");
            if (status.equals("before")) return ok("Password can be changed");
            u.addProperty("app_password", nw);
            return ok("Password changed");
        });
        H profile = r -> {
            JsonObject u = me(r);
            boolean edit = false;
            for (String k : new String[]{"first_name", "last_name", "mobile", "dob", "gender"}) if (r.s(k) != null) { u.addProperty(k, r.s(k)); edit = true; }
            if (r.s("name") != null) { String[] nm = r.s("name").trim().split("\\s+", 2); u.addProperty("first_name", nm[0]); u.addProperty("last_name", nm.length > 1 ? nm[1] : ""); edit = true; }
            if (r.s("image_path") != null) { u.addProperty("image", "img/profile-" + s(u, "sso_id") + ".jpg"); edit = true; }
            return ok(edit ? "Profile updated" : "Success", "user", userData(u, r.h("accesstoken")));
        };
        API.put("user_profile", profile);
        API.put("edit_user", profile);
        API.put("update_profile", profile);
        API.put("get_sub_menu", r -> ok("Success", "Data", o("sub_menu", db.get("subMenu"))));

        // content
        API.put("welcomepage", r -> {
            JsonObject u = meOpt(r);
            // A banner opens its offer through the app's link categories (1 a 1-for-1 deal, 5 a cashback offer, 3 a hotel, 27 the tickets page).
            Function<JsonObject, JsonObject> link = b -> o("id", b.get("id"), "category", s(b, "type").equals("food") ? 1 : s(b, "type").equals("shop") ? 5 : s(b, "type").equals("travel") ? 3 : s(b, "type").equals("tickets") ? 27 : 0, "story_category", "", "survey_link", "");
            JsonArray banners = map(list("banners"), b -> o("imgUrl", s(b, "img"), "detailed_page_url", "offer/" + s(b, "id"), "offer_name", s(b, "title"),
                    "offer_title", s(b, "title"), "type", s(b, "type"), "header_link", link.apply(b), "sub_header_link", link.apply(b), "image_link", link.apply(b)));
            JsonArray featured = new JsonArray(), other = new JsonArray();
            for (JsonObject c : list("categories")) {
                List<JsonObject> in = where(list("items"), x -> n(sub(n(x, "sub")), "cat") == n(c, "id"));
                featured.add(o("featureID", s(c, "id"), "featureName", s(c, "name"), "banner", "img/feature-" + s(c, "slug") + ".jpg", "card", map(in, x -> homeCard(x, u))));
            }
            // Home's "Show all offers" opens the Coupons tab, the shop and the dining list from the first three tabs: data.json lists those sub-categories first.
            for (JsonObject sc : list("subCategories"))
                other.add(o("subCategory_id", s(sc, "id"), "subCategoryName", s(sc, "name"), "card", map(where(list("items"), x -> n(x, "sub") == n(sc, "id")), x -> homeCard(x, u))));
            JsonArray guides = arr(o("categoryName", "Stories", "subCategoryID", "0", "card", storyCards(list("stories"))));
            JsonObject data = o("banner", banners, "OurPicks", map(where(list("items"), x -> x.has("promoted") || s(x, "kind").equals("food11")), x -> homeCard(x, u)),
                    "Featured", featured, "OtherOffer", other, "GuidesAndTips", guides, "Stories", storyCards(list("stories")),
                    "Settings", o("widgetHotel", o("id", "hotel-widget-1", "url", "https://widgets.test/hotels"), "widgetFlight", o("id", "flight-widget-1", "url", "https://widgets.test/flights"), "displayBannerText", true), "popup", null, "popupAndroid", null, "HomePopup", null);
            return ok("Success", "Data", data);
        });
        API.put("top_deals", r -> paged(ok("Success"), r, items("deal", "store"), x -> row(x, meOpt(r)), "data", "pagination"));
        API.put("global_search", r -> {
            JsonObject u = meOpt(r);
            String q = r.need("query");
            List<JsonObject> found = where(list("items"), x -> matches(x, q));
            List<JsonObject> stories = where(list("stories"), st -> (s(st, "title") + " " + s(st, "category")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)));
            // Nothing found: the app shows "No results" above the sections sent with IsRecommend, which then recommend Home's picks.
            List<JsonObject> hits = found.isEmpty() && stories.isEmpty() ? where(list("items"), x -> x.has("promoted") || s(x, "kind").equals("food11")) : found;
            Function<String[], JsonArray> kind = ks -> map(where(hits, x -> java.util.Arrays.asList(ks).contains(s(x, "kind"))), x -> homeCard(x, u));
            JsonObject env = ok(found.isEmpty() ? "No results" : "Success", "Data", o("OurPicks", map(hits, x -> homeCard(x, u)),
                    "Food", kind.apply(new String[]{"food11", "bat"}), "Shop", kind.apply(new String[]{"cashback", "store"}),
                    "Hotel", kind.apply(new String[]{"hotel"}), "Flight", kind.apply(new String[]{"flight"}), "Coupons", kind.apply(new String[]{"coupon"}),
                    "Tickets", kind.apply(new String[]{"ticket"}), "Stories", storyCards(stories), "IsRecommend", hits != found));
            env.add("coupons", map(where(found, x -> s(x, "kind").matches("coupon|ticket")), x -> row(x, u)));
            env.add("stories", storyCards(stories));
            return paged(env, r, found, x -> row(x, u), "data", "pagination");
        });
        H listing = r -> {
            JsonObject u = meOpt(r);
            // The app's lists ask by the app's category numbers (ShopFragment 2, FeastFragment 3): APP_CATS.
            String asked = r.first("category_id"), cat = asked == null ? null : APP_CATS.getOrDefault(asked, asked);
            String sc = r.first("sub_category", "sub_category_id"), q = r.first("query", "search");
            // see_all's latest_offers / top_products sections list the whole category
            String type = "latest_offers".equalsIgnoreCase(r.first("type")) || "top_products".equalsIgnoreCase(r.first("type")) ? null : r.first("type");
            List<JsonObject> l = where(list("items"), x -> (cat == null || cat.equals(String.valueOf(n(sub(n(x, "sub")), "cat"))))
                    && (sc == null || sc.equals(s(x, "sub")) || sc.equalsIgnoreCase(s(sub(n(x, "sub")), "name")))
                    && (type == null || type.equalsIgnoreCase(s(x, "kind")) || type.equalsIgnoreCase(feastType(x)))
                    && matches(x, q) && facet(r, x));
            if ("price".equalsIgnoreCase(r.first("filter", "sort_by"))) l.sort((a, b) -> Double.compare(d(a, "price"), d(b, "price")));
            JsonObject env = paged(ok("Success"), r, l, x -> row(x, u), "data", "pagination");
            env.add("offers", env.get("data"));
            return env;
        };
        API.put("offer_listing", listing);
        API.put("see_all", listing);
        API.put("feast_1_for_1_listing_api", r -> { r.p.addProperty("type", "food11"); return listing.run(r); });
        API.put("offer_details", r -> {
            JsonObject u = meOpt(r), x = item(r), j = row(x, u);
            j.addProperty("meclub_hosted_price", s(x, "price")); j.addProperty("expiry_date", s(x, "valid")); j.addProperty("offer_link", "offer/" + s(x, "id"));
            j.addProperty("offer_description", s(x, "desc")); j.addProperty("claim_time", ""); j.addProperty("tracking_speed", "");
            j.addProperty("offer_title", x.has("price") ? "S$" + money(d(x, "price")) : s(x, "hl")); // the detail screens show it as "Price: ..." (the lists' row keeps the brand)
            j.add("sub_categories", arr(o("id", payKind(x), "sub_category_name", s(sub(n(x, "sub")), "name"))));
            j.addProperty("responseCode", "200"); j.addProperty("responseMessage", "Success");
            return j;
        });
        API.put("category_api", r -> {
            String slug = r.need("slug");
            JsonObject found = null;
            for (JsonObject x : list("categories")) if (s(x, "slug").equalsIgnoreCase(slug) || s(x, "id").equals(slug)) found = x;
            if (found == null) throw fail(404, "No category " + slug);
            JsonObject c = found;
            int id = n(c, "id"); JsonObject u = meOpt(r);
            List<JsonObject> l = where(list("items"), x -> n(sub(n(x, "sub")), "cat") == id);
            JsonObject data = o("category_id", id, "category_name", s(c, "name"), "category_image", "img/category-" + slug + ".jpg",
                    "description", s(c, "name") + " offers for members", "sub_categories", map(where(list("subCategories"), sc -> n(sc, "cat") == id), sc -> o("id", sc.get("id"), "sub_category_name", s(sc, "name"))),
                    "top_products", map(l, x -> row(x, u)), "latest_offers", map(l, x -> row(x, u)),
                    "stories", map(where(list("stories"), st -> s(st, "category").equals(s(c, "name"))), st -> o("id", s(st, "id"), "title", s(st, "title"), "image", s(st, "img"), "name", s(st, "title"), "description", s(st, "body"), "detailed_page_url", "story/" + s(st, "id"), "category_id", String.valueOf(id), "category_name", s(c, "name"))));
            return ok("Success", "data", data, "Data", data);
        });
        API.put("story_listing_mobile", r -> {
            String q = r.s("query", "").toLowerCase(Locale.ROOT);
            List<JsonObject> l = where(list("stories"), st -> (s(st, "title") + " " + s(st, "category") + " " + s(st, "author")).toLowerCase(Locale.ROOT).contains(q));
            return ok("Success", "Data", o("banner", map(list("stories").subList(0, 1), st -> o("imgUrl", s(st, "img"))), "stories", storyCards(l), "recommend", storyCards(list("stories"))));
        });
        API.put("story_detail_mobile", r -> {
            String id = r.first("id") != null ? r.first("id") : r.tail;
            for (JsonObject st : list("stories")) if (s(st, "id").equals(id)) {
                JsonObject d = storyCards(List.of(st)).get(0).getAsJsonObject();
                d.addProperty("link", "story/" + id); String at = s(st, "date") + "T09:00:00"; /* the app reads yyyy-MM-dd'T'HH:mm:ss */ d.addProperty("publish_date", at); d.addProperty("createdAt", at); d.addProperty("updatedAt", at);
                d.add("bannerUrl", arr(s(st, "img"))); d.addProperty("type_id", 1); d.addProperty("widget_id", 0);
                d.add("author_name", arr(o("id", 1, "author_name", s(st, "author"), "description", "Writer", "profile_pic", "", "occupation", "Editor")));
                d.add("smilar_stories", storyCards(where(list("stories"), o2 -> !s(o2, "id").equals(id))));
                d.add("videoUrl", new JsonArray()); d.add("videoEmbedded", new JsonArray());
                return ok("Success", "Data", d);
            }
            throw fail(404, "No story " + id);
        });

        // listings by section (Food, Shop, Travel)
        API.put("listingFood", r -> r.s("slug", "").equals("1-for-1") ? section(r, null, "food11") : r.s("slug", "").equals("book-a-table") ? section(r, null, "bat") : section(r, null, "food11", "bat"));
        API.put("hungryOneForOne", r -> section(r, null, "food11"));
        API.put("hungryBookATable", r -> section(r, null, "bat"));
        API.put("search1for1", r -> section(r, r.s("query"), "food11"));
        API.put("searchBookATable", r -> section(r, r.s("query"), "bat"));
        // The listing's slug picks the section: Cashback / ValneDor, Hotels / Flights.
        API.put("listingShop", r -> "Cashback".equalsIgnoreCase(r.s("slug")) ? section(r, null, "cashback")
                : "ValneDor".equalsIgnoreCase(r.s("slug")) ? section(r, null, "store") : section(r, null, "cashback", "store"));
        API.put("searchCashback", r -> section(r, r.need("query"), "cashback"));
        API.put("searchValnedor", r -> section(r, r.need("query"), "store"));
        API.put("surpriseCashback", r -> surprise(r, "cashback"));
        API.put("surpriseValnedor", r -> surprise(r, "store"));
        API.put("listingTravel", r -> "Hotels".equalsIgnoreCase(r.s("slug")) ? section(r, null, "hotel")
                : "Flights".equalsIgnoreCase(r.s("slug")) ? section(r, null, "flight") : section(r, null, "hotel", "flight"));

        // food details
        API.put("get-image_bat-api", r -> {
            String t = r.first("trackingUrl", "imgUrl");
            JsonObject x = null;
            if (t != null) for (JsonObject y : items("bat")) if (t.equals(s(y, "track")) || t.equals(s(y, "img"))) x = y;
            if (x == null) x = item(r, "bat");
            return ok("Success", "Data", feast(x, meOpt(r)));
        });
        // The book-a-table screen reads its expiry as dd/MM/yyyy.
        API.put("allBookATableOffers", r -> { JsonObject x = item(r, "bat"), d = feast(x, meOpt(r)); d.addProperty("expireTime", LocalDate.parse(s(x, "valid")).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))); return ok("Success", "Data", d); });
        API.put("oneForOne_details_mobile", r -> { JsonObject d = feast(item(r, "food11"), meOpt(r)); d.addProperty("brandDescription", s(item(r, "food11"), "desc")); return ok("Success", "Data", d); });
        API.put("allHotelsOffers", r -> {
            JsonObject u = meOpt(r), x = item(r, "hotel"), d = detail(x, u);
            d.addProperty("hotelName", s(x, "brand")); d.addProperty("hotelHighlight", s(x, "hl")); d.addProperty("hotelCity", s(x, "city")); d.addProperty("hotelCountry", s(x, "country"));
            d.add("hotelFeatures", arr(o("name", "Pool"), o("name", "Breakfast")));
            JsonObject rv = review(n(x, "id"), 0, 10); rv.addProperty("totalReview", rv.getAsJsonArray("userReview").size()); rv.addProperty("reviewScore", s(rv, "reviewScore"));
            d.add("hotelReview", arr(rv)); d.add("TravelStories", storyCards(where(list("stories"), st -> s(st, "category").equals("Travel"))));
            return ok("Success", "Data", d);
        });
        API.put("allFlightsOffers", r -> {
            JsonObject u = meOpt(r), x = item(r, "flight"), d = detail(x, u);
            d.addProperty("flightToCity", s(x, "city")); d.addProperty("flightToCountry", s(x, "country")); d.addProperty("flightHighlight", s(x, "hl"));
            JsonObject leg = o("cityFrom", s(x, "fromCity"), "cityTo", s(x, "city"), "flyFrom", "SIN", "flyTo", s(x, "city").substring(0, 3).toUpperCase(Locale.ROOT),
                    "airline", s(x, "brand"), "local_departure", "2030-02-01T08:00:00", "local_arrival", "2030-02-01T11:00:00", "utc_departure", "2030-02-01T00:00:00.000Z",
                    "utc_arrival", "2030-02-01T03:00:00.000Z", "returnFlag", 0, "image", s(x, "img"));
            // The way back, three nights later (isRound, nightInDest): the app's times are the UTC ones, as yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
            JsonObject back = o("cityFrom", s(x, "city"), "cityTo", s(x, "fromCity"), "flyFrom", s(leg, "flyTo"), "flyTo", "SIN", "airline", s(x, "brand"), "local_departure", "2030-02-04T11:00:00",
                    "local_arrival", "2030-02-04T15:00:00", "utc_departure", "2030-02-04T04:00:00.000Z", "utc_arrival", "2030-02-04T07:00:00.000Z", "returnFlag", 1, "image", s(x, "img"));
            d.add("flightData", arr(o("flyFrom", "SIN", "flyTo", s(leg, "flyTo"), "price", n(x, "price"), "currency", "SGD", "isRound", true, "isTransfer", false,
                    "nightInDest", "3", "durationDeparture", 10800, "durationReturn", 10800, "route", arr(leg, back))));
            d.add("TravelStories", storyCards(where(list("stories"), st -> s(st, "category").equals("Travel"))));
            return ok("Success", "Data", d);
        });
        API.put("load_total_review", r -> ok("Success", "Data", review(n(item(r, "food11", "bat", "hotel"), "id"), 0, 2)));
        API.put("get_more_review", r -> ok("Success", "Data", review(n(item(r, "food11", "bat", "hotel"), "id"), r.i("number", 0), 10)));
        API.put("feast_1_for_1_filters", r -> arr(o("category", "Location", "data", facetValues("loc")), o("category", "Cuisine", "data", facetValues("cuisines")),
                o("category", "Ambience", "data", facetValues("ambience")), o("category", "Spendings", "data", facetValues("spending"))));
        API.put("feast_1_for_1_details_api", r -> {
            JsonObject u = meOpt(r), x = item(r, "food11", "bat");
            JsonArray deals = new JsonArray();
            for (JsonElement e : x.has("deals") ? x.getAsJsonArray("deals") : new JsonArray()) {
                JsonObject dl = e.getAsJsonObject(); String code = dealCode(u, x, s(dl, "id"));
                deals.add(o("deal_id", s(dl, "id"), "name", s(dl, "name"), "estimated_price", s(dl, "price"), "isRedeemed", code != null, "redeemed_code", code == null ? "" : code, "image", s(x, "img"),
                        "validitiy_from_date", "2024-01-01", "validitiy_to_date", s(x, "valid")));
            }
            JsonObject j = row(x, u);
            j.add("cuisines", x.get("cuisines")); j.add("location", arr(s(x, "loc"))); j.add("spending", arr(s(x, "spending")));
            // facilities: a JSON array in a string; redeemed_code: the outlet's passcode that FeastDetailFragment's redeem dialog checks.
            j.addProperty("Contact", s(x, "phone")); j.addProperty("Opening Hours", "11am-10pm"); j.addProperty("facilities", arr(o("name", "Wi-Fi", "icon", "img/wifi.png"), o("name", "Air-conditioned", "icon", "img/ac.png")).toString());
            j.addProperty("redeemed_code", "P" + s(x, "id"));
            j.add("deals", deals); j.addProperty("expiry_date", s(x, "valid")); j.addProperty("offer_link", "offer/" + s(x, "id"));
            j.addProperty("responseCode", "200"); j.addProperty("responseMessage", "Success");
            return j;
        });
        H redeemDeal = r -> {
            JsonObject u = me(r), x = item(r, "food11");
            String dealId = r.first("deal_id", "oneForOneCardId", "number");
            if (dealId == null) throw fail(400, "Missing field: deal_id");
            boolean known = false;
            for (JsonElement e : x.getAsJsonArray("deals")) known |= s(e.getAsJsonObject(), "id").equals(dealId);
            if (!known) throw fail(404, "No deal " + dealId + " for offer " + s(x, "id"));
            if (dealCode(u, x, dealId) != null) throw fail(409, "Deal already redeemed");
            String code = "D" + s(x, "id") + "-" + dealId + "-" + (++seq);
            JsonObject red = u.getAsJsonObject("redeemed");
            if (!red.has(s(x, "id"))) red.add(s(x, "id"), new JsonArray());
            red.getAsJsonArray(s(x, "id")).add(o("deal", dealId, "code", code, "date", today()));
            return ok("Deal redeemed", "isredeemed_deal", true, "redeemed_code", code, "oneForOneCardId", dealId);
        };
        API.put("feast_redeem", redeemDeal);
        API.put("one_for_one_redeemed", redeemDeal);
        // WebViewActivity reports a booking made in the booking widget: restaurant (card id), book-merchant-id,
        // reservation-id and sso-id (encrypted, kept as sent); the member is the one who made the reservation.
        API.put("food-book-now-complete", r -> {
            JsonObject res = BookingWidget.reservation(r.need("reservation-id"));
            r.p.addProperty("id", r.need("restaurant"));
            JsonObject x = item(r, "bat", "food11"), u = userBy("sso_id", s(res, "member"));
            if (!s(res, "merchantId").equals(r.s("book-merchant-id"))) throw fail(400, "Reservation " + s(res, "number") + " is not at merchant " + r.s("book-merchant-id"));
            if (u == null) throw fail(404, "No member made reservation " + s(res, "number"));
            if (res.get("completed").getAsBoolean()) throw fail(409, "Booking already completed");
            res.addProperty("completed", true);
            String no = s(res, "number");
            u.getAsJsonArray("orders").add(o("order_id", no, "order_no", no, "order_date", today(), "title", s(x, "title"), "name", s(x, "brand"), "cost", "0", "images", s(x, "img"), "cashback_redeemed", "0"));
            return ok("Booking confirmed", "order_no", no);
        });

        // shop, payment, points and cashback
        API.put("cashBack_details_mobile", r -> {
            JsonObject u = meOpt(r), x = item(r, "cashback"), d = detail(x, u);
            d.add("bannerUrl", arr(s(x, "img"))); d.addProperty("price", d(x, "price")); d.addProperty("point", d(x, "rate"));
            d.addProperty("Detail", s(x, "desc")); d.addProperty("feastType", ""); d.addProperty("brandDescription", s(x, "desc"));
            d.add("Story", map(where(list("stories"), st -> s(st, "category").equals("Shop")), st -> o("id", st.get("id"), "title", s(st, "title"), "imgUrl", s(st, "img"), "body", s(st, "body"), "category", s(st, "category"), "slug", "story-" + s(st, "id"))));
            return ok("Success", "Data", d);
        });
        // offer_type_id 3: bought in the app (purchase dialog, cashback or payment page; store items and deals); 2: through the offer link.
        H store = r -> {
            JsonObject u = meOpt(r), x = item(r, "store", "deal"), d = detail(x, u);
            d.add("imgUrl", arr(s(x, "img"))); d.addProperty("price", d(x, "price")); d.addProperty("quantity", n(x, "stock")); d.addProperty("availablePurchase", n(x, "stock") > 0);
            d.addProperty("allowCashbackPayment", x.has("cashbackPay")); d.addProperty("cashback", u == null ? 0 : d(u, "cashback")); d.addProperty("paymentDeliveryInfo", true);
            d.addProperty("campaignName", s(x, "brand")); d.addProperty("offer_type_id", x.has("cashbackPay") || s(x, "kind").equals("deal") ? 3 : 2); d.addProperty("Detail", s(x, "desc")); d.addProperty("description", s(x, "desc"));
            d.addProperty("T&C", s(x, "terms")); d.addProperty("toEnjoy", s(x, "desc")); d.addProperty("expired_date", s(x, "valid")); d.addProperty("email", u == null ? "" : s(u, "email"));
            d.addProperty("brandDescription", s(x, "desc")); d.add("similar_offers", d.remove("SimilarOffers")); d.addProperty("paymentMessage", n(x, "stock") > 0 ? "" : "Sold out");
            d.add("shop_stories", map(where(list("stories"), st -> s(st, "category").equals("Shop")), st -> o("id", st.get("id"), "imgUrl", s(st, "img"), "title", s(st, "title"))));
            return ok("Success", "Data", d);
        };
        API.put("valnedor_detail_mobile", store);
        API.put("store_detail_mobile", store);
        API.put("get_token", r -> {
            JsonObject u = me(r), x = item(r, "store", "deal");
            String t = newOrder(u, x, 1, 0);
            return ok("Success", "order_token", t, "Data", o("status", true, "token", t, "userId", userNo(u), "msg", "Order created"));
        });
        API.put("only-cashback-payment", r -> {
            JsonObject u = me(r), x = item(r, "store");
            int qty = Math.max(1, r.i("quantity", 1));
            if (r.first("receipt_name") == null && r.first("address_line_1") != null) throw fail(400, "Missing field: receipt_name");
            if (n(x, "stock") < qty) return ok("Sold out", "Data", o("status", false, "mss", "Sorry, only " + n(x, "stock") + " left"));
            double total = d(x, "price") * qty;
            if (d(u, "cashback") < total) return ok("Not enough cashback", "Data", o("status", false, "mss", "Your cashback balance is " + money(d(u, "cashback"))));
            x.addProperty("stock", n(x, "stock") - qty);
            String no = newOrder(u, x, qty, total); orders.get(no).addProperty("cashback", total); pay(orders.get(no));
            return ok("Payment successful", "Data", o("status", true, "mss", "Paid " + money(total) + " with cashback. Order " + no, "order_no", no));
        });
        API.put("paypal-payment", r -> {
            JsonObject u = me(r), x = item(r, "store", "deal"); // deals are bought on the store screen too (offer_type_id 3)
            int qty = Math.max(1, r.i("quantity", 1));
            if (n(x, "stock") < qty) return ok("Sold out", "Data", o("status", false, "token", "", "userId", userNo(u), "business", "payments@club.test", "itemName", s(x, "title"), "msg", "Sold out"));
            // cashback_pay: the part of the total the member pays with cashback, taken when the order is paid (pay)
            double part = Math.min(d(u, "cashback"), Math.min(d(x, "price") * qty, r.s("cashback_pay") == null ? 0 : r.num("cashback_pay")));
            String t = newOrder(u, x, qty, d(x, "price") * qty);
            orders.get(t).addProperty("cashback", part);
            return ok("Success", "Data", o("status", true, "token", t, "userId", userNo(u), "business", "payments@club.test", "itemName", s(x, "title"),
                    "msg", "Continue to payment", "url", base(r) + "api/payment-page?order=" + t));
        });
        H paymentPage = r -> {
            JsonObject ord = orders.get(r.first("order", "token"));
            if (ord == null) throw fail(404, "Unknown order");
            // The payment service answers unpaid unless a test approved payments (approvePayments).
            if (!paymentApproved) return new Page("<html><body><h1>Payment not completed</h1><p>Order " + s(ord, "token") + " is unpaid</p></body></html>", null);
            // Orders the app completes itself get a nonce issued here (random), back through a redirect.
            if (ord.has("nonce")) { ord.addProperty("nonce", UUID.randomUUID().toString()); return new Page("", base(r) + "api/payment-done?order=" + s(ord, "token") + "&payment_method_nonce=" + s(ord, "nonce")); }
            pay(ord);
            return new Page("<html><body><h1>Payment complete</h1><p>Order " + s(ord, "token") + "</p></body></html>", null);
        };
        API.put("payment-page", paymentPage);
        API.put("paypal-checkout", paymentPage);
        API.put("payment-done", r -> new Page("<html><body><h1>Payment " + (s(orders.get(r.s("order", "")), "state").equals("paid") ? "complete" : "not completed") + "</h1></body></html>", null));
        API.put("add_to_wishlist", r -> {
            JsonObject u = me(r), x = item(r, "deal", "store");
            int qty = Math.max(1, r.i("quantity", 1));
            double amount = r.s("amount") != null ? r.num("amount") : r.s("denomination") != null ? r.num("denomination") * qty : d(x, "price") * qty;
            if (!inWish(u, x)) u.getAsJsonArray("wishlist").add(x.get("id"));
            String t = newOrder(u, x, qty, amount);
            return ok("Added", "order_token", t, "amount", money(amount));
        });
        API.put("gift_card_theme_api", r -> { me(r); return ok("Success", "themes", db.get("themes")); });
        API.put("gift_card_validate_api", r -> {
            if (r.s("gift_card") != null && r.s("offer_id") == null) r.p.addProperty("offer_id", r.s("gift_card"));
            JsonObject u = me(r), x = item(r, "deal");
            String den = r.need("denomination"); int qty = r.i("quantity", 0);
            if (qty < 1) throw fail(400, "Missing field: quantity");
            if (!x.getAsJsonArray("denominations").contains(new JsonPrimitive(den))) throw fail(400, "Denomination " + den + " is not offered");
            if ("email".equalsIgnoreCase(r.s("mode"))) { String em = r.need("email"); if (!em.contains("@")) throw fail(400, "Invalid email"); }
            String t = newOrder(u, x, qty, Double.parseDouble(den) * qty);
            orders.get(t).addProperty("nonce", ""); // none until the payment page issues one
            return ok("Gift card details are valid", "order_token", t, "amount", money(Double.parseDouble(den) * qty), "status", true,
                    "url", base(r) + "api/payment-page?order=" + t);
        });
        H payOrder = r -> {
            JsonObject u = me(r);
            JsonObject ord = orders.get(r.need("order_token"));
            if (ord == null || !s(ord, "user").equals(s(u, "sso_id"))) throw fail(404, "Unknown order token");
            if (r.first("payment_method_nonce") == null) throw fail(400, "Missing field: payment_method_nonce");
            if (!paymentApproved) throw fail(402, "Payment not approved");
            if (s(ord, "nonce").isEmpty() || !s(ord, "nonce").equals(r.s("payment_method_nonce"))) throw fail(400, "Invalid payment nonce");
            if (s(ord, "state").equals("paid")) throw fail(409, "Order already paid");
            pay(ord);
            return ok("Payment successful", "is_success", true, "amount", money(d(ord, "amount")), "order_token", s(ord, "token"));
        };
        API.put("gift_card_payment_api", payOrder);
        // A stall is paid on the payment page itself: without an order token this starts the order.
        API.put("valnedor_stalls_payment", r -> {
            if (r.s("order_token") != null) return payOrder.run(r);
            JsonObject u = me(r), x = item(r, "deal", "store");
            String t = newOrder(u, x, 1, r.s("amount") != null && !r.s("amount").isEmpty() ? r.num("amount") : d(x, "price"));
            return ok("Success", "order_token", t, "url", base(r) + "api/payment-page?order=" + t);
        });
        API.put("point_order_charge", r -> {
            JsonObject u = me(r);
            int pts = r.i("number_of_points", 0);
            if (pts <= 0) throw fail(400, "Missing field: number_of_points");
            JsonObject fake = o("id", 0, "title", pts + " points", "brand", "Points", "img", "", "points", pts);
            String t = newOrder(u, fake, 1, pts / (double) n(db, "pointsPerCashback"));
            orders.get(t).addProperty("points", pts);
            return ok("Success", "url", base(r) + "api/payment-page?order=" + t, "order_token", t, "amount", money(d(orders.get(t), "amount")));
        });
        API.put("points_to_cashback", r -> {
            JsonObject u = me(r);
            int pts = r.i("points_to_convert", r.i("number_of_points", 0));
            if (pts <= 0) throw fail(400, "Missing field: points_to_convert");
            double cash = pts / (double) n(db, "pointsPerCashback");
            points(u, -pts, "Converted to cashback");
            cashback(u, cash, "Converted from " + pts + " points", "Redeemable");
            return cashSummary(u, ok(pts + " points converted to $" + money(cash) + " cashback", "reward_points", n(u, "points")), null, null);
        });
        API.put("cashback_to_point", r -> {
            JsonObject u = me(r);
            double cash = r.num("cashback");
            // A refusal is an answer whose responseCode the cashback screen reads (it stays, with the message); a failed request takes the screen away.
            if (cash <= 0 || d(u, "cashback") < cash) return err(400, cash <= 0 ? "Amount must be positive" : "Not enough cashback");
            int pts = (int) Math.round(cash * n(db, "pointsPerCashback"));
            cashback(u, -cash, "Converted to " + pts + " points", "Deducted");
            points(u, pts, "Converted from cashback");
            return ok("$" + money(cash) + " cashback converted to " + pts + " points", "reward_points", n(u, "points"));
        });
        API.put("user_points_detail", r -> {
            JsonObject u = me(r);
            String f = r.s("filter", "all").toLowerCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonElement e : u.getAsJsonArray("history")) {
                JsonObject h = e.getAsJsonObject();
                if (!s(h, "type").equals("points") || !(f.equals("all") || f.equals("0") || f.equals(s(h, "state")) || (f.equals("1") && s(h, "state").equals("earned")) || (f.equals("2") && s(h, "state").equals("redeemed")))) continue;
                rows.add(o("activity_name", s(h, "name"), "activity_date", s(h, "date"), "activity_point", String.valueOf(Math.abs(n(h, "amount"))),
                        "activity_state", s(h, "state").equals("redeemed") ? "Spent" : s(h, "state")));
            }
            JsonObject exp = db.getAsJsonObject("pointsExpiry").getAsJsonObject(s(u, "sso_id")); // the member's next expiring points, if any
            return ok("Success", "point_earns", String.valueOf(n(u, "points")), "point_expires", String.valueOf(n(exp, "points")),
                    "point_expiry_Date", exp == null ? "" : LocalDate.parse(s(exp, "date")).format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)), "points_detail", rows);
        });
        API.put("general_filter", r -> ok("Success", "data", arr(o("filter", arr(o("id", "all", "name", "All"), o("id", "earned", "name", "Earned"), o("id", "redeemed", "name", "Redeemed"))))));
        API.put("profile_order_api", r -> {
            JsonObject u = me(r);
            String f = r.s("filter", "all");
            List<JsonObject> l = where(list0(u.getAsJsonArray("orders")), ord -> f.equals("all") || f.equals(s(ord, "state")));
            return paged(ok("Success"), r, l, ord -> ord, "orders", "pagination");
        });
        API.put("cashback_history", r -> { JsonObject u = me(r); return cashSummary(u, ok("Success"), r.s("state"), r.s("duration")); });
        API.put("check-withdraw-cashback-mobile", r -> {
            JsonObject u = me(r);
            boolean can = d(u, "cashback") >= d(db, "minWithdraw");
            return ok(can ? "You can withdraw your cashback" : "You need at least $" + money(d(db, "minWithdraw")) + " to withdraw", "isWithdrawCashback", can);
        });
        API.put("bank_name_list", r -> { me(r); return ok("Success", "bank_name", db.get("banks")); });
        API.put("request-OTP", r -> {
            JsonObject u = otpUser(r);
            u.addProperty("otpState", "sent");
            return ok("OTP sent to " + s(u, "mobile"), "Data", o("status", true, "mgs", "OTP sent"));
        });
        API.put("verify-OTP", r -> {
            JsonObject u = otpUser(r);
            String otp = r.need("otp");
            boolean okOtp = s(u, "otpState").equals("sent") && otp.equals(s(db, "otp"));
            if (okOtp) u.addProperty("otpState", "verified");
            return ok(okOtp ? "OTP verified" : "Invalid OTP", "Data", o("status", okOtp ? 200 : 400, "isValidOtp", okOtp, "mgs", okOtp ? "OTP verified" : "Invalid or expired OTP"));
        });
        API.put("withdraw_cashback", r -> {
            JsonObject u = me(r), w = r.obj("withdraw_request");
            if (w == null) throw fail(400, "Missing field: withdraw_request");
            for (String k : new String[]{"amount_requested", "bank_name", "username", "account_number"}) if (s(w, k).isEmpty()) throw fail(400, "Missing field: withdraw_request." + k);
            // The app confirms a withdrawal with a multi-factor sign-in (its amr claim); an OTP that was
            // requested must still be verified first.
            if (s(u, "otpState").equals("sent")) throw fail(403, "Verify the OTP first");
            double amt;
            try { amt = Double.parseDouble(s(w, "amount_requested")); } catch (NumberFormatException e) { throw fail(400, "Not a number: amount_requested"); }
            if (amt < d(db, "minWithdraw")) throw fail(400, "Minimum withdrawal is $" + money(d(db, "minWithdraw")));
            cashback(u, -amt, "Withdrawal to " + s(w, "bank_name") + " ****" + s(w, "account_number").replaceAll(".*(.{4})$", "$1"), "In Transit");
            u.addProperty("otpState", "");
            return ok("Withdrawal of $" + money(amt) + " requested", "user", userData(u, r.h("accesstoken")));
        });

        // coupons
        API.put("listingVoucher", r -> coupons(r, null, false));
        API.put("suggestVoucher", r -> coupons(r, null, true));
        API.put("searchVoucher", r -> coupons(r, r.need("query"), false));
        API.put("couponsDetails", r -> ok("Success", "Data", couponDetail(item(r, "coupon", "ticket"), meOpt(r))));
        API.put("result-tap-to-redeem", r -> {
            JsonObject u = me(r), x = item(r, "coupon", "ticket");
            JsonObject outlet = outlet(x, r.first("outlet_id"));
            String pc = r.first("partner_code");
            if (pc != null && !pc.equals(s(outlet, "partnerCode"))) return ok("Wrong code", "Data", o("status", false, "redeem", false, "mgs", "The partner code is not correct", "mgs_header", "Try again"));
            if (expired(x)) return ok("Expired", "Data", o("status", false, "redeem", false, "mgs", "This coupon has expired", "mgs_header", "Sorry"));
            int mine = redeemed(u, x) ? u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id")).size() : 0;
            if (mine >= Math.max(1, n(x, "limit"))) return ok("Already redeemed", "Data", o("status", false, "redeem", true, "mgs", "You have already redeemed this coupon", "mgs_header", "Already redeemed"));
            String code = redeemCoupon(u, x, s(outlet, "id"));
            return ok("Redeemed", "Data", o("status", true, "redeem", true, "mgs", "Show this to the staff: " + code, "mgs_header", "Redeemed"));
        });
        API.put("get_coupon", r -> {
            JsonObject u = me(r), x = item(r, "coupon", "ticket");
            if (expired(x)) throw fail(410, "This coupon has expired");
            if (redeemed(u, x) && u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id")).size() >= Math.max(1, n(x, "limit")))
                return ok("Already redeemed", "voucher_code", s(u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id")).get(0).getAsJsonObject(), "code"));
            return ok("Coupon issued", "voucher_code", redeemCoupon(u, x, ""));
        });
        API.put("outletDetails", r -> {
            JsonObject u = me(r), x = item(r, "coupon", "ticket"), ou = outlet(x, r.need("outlet_id"));
            String code = redeemed(u, x) ? s(u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id")).get(0).getAsJsonObject(), "code") : "";
            return ok("Success", "Data", o("id", ou.get("id"), "name", s(ou, "name"), "partnerCode", s(ou, "partnerCode"), "voucherId", x.get("id"),
                    "barcode", code, "qrCode", code, "barcodeImage", code.isEmpty() ? "" : "barcode/" + code + ".png", "qrCodeImage", code.isEmpty() ? "" : "qr/" + code + ".png"));
        });
        API.put("coupons/request-ticket", r -> {
            // The app sends the member's sso_id in the body and no token header.
            JsonObject u = meOpt(r), x = item(r, "ticket");
            if (u == null) throw fail(401, "Unknown member");
            int qty = r.i("quantity", 0);
            if (qty < 1) throw fail(400, "Missing field: quantity");
            if (qty > Math.max(1, n(x, "limit"))) throw fail(400, "At most " + n(x, "limit") + " tickets per member");
            if (n(x, "stock") < qty) return ok("Sold out", "msg", "Sorry, tickets are fully redeemed");
            if (redeemed(u, x)) return ok("Already requested", "msg", "You have already requested tickets for this show");
            x.addProperty("stock", n(x, "stock") - qty);
            String code = redeemCoupon(u, x, "");
            u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id")).get(0).getAsJsonObject().addProperty("qty", qty);
            return ok("Requested", "msg", qty + " ticket(s) reserved. Ticket code " + code, "ticket_code", code);
        });
        API.put("coupon_filter_listing_api", r -> ok("Success", "header", "Coupons", "sub_header", "Deals for members", "banner_image", "img/coupon-banner.jpg",
                "Sort", arr("Latest", "Expiring soon", "A-Z"), "Categories", map(list("categories"), c -> new JsonPrimitive(s(c, "name")))));
        API.put("coupon_filter_list", r -> {
            JsonObject u = meOpt(r);
            String cats = r.s("categories", "");
            List<JsonObject> l = where(items("coupon", "ticket"), x -> cats.isEmpty() || cats.toLowerCase(Locale.ROOT).contains(s(x, "tag").toLowerCase(Locale.ROOT)));
            String sort = r.s("sort_by", "");
            if (sort.toLowerCase(Locale.ROOT).startsWith("expir")) l.sort((a, b) -> s(a, "valid").compareTo(s(b, "valid")));
            else if (sort.equalsIgnoreCase("A-Z")) l.sort((a, b) -> s(a, "brand").compareToIgnoreCase(s(b, "brand")));
            return paged(ok("Success"), r, l, x -> row(x, u), "data", "pagination");
        });
        API.put("coupon_details_api", r -> {
            JsonObject u = meOpt(r), x = item(r, "coupon", "ticket"), j = row(x, u);
            j.addProperty("total_coupons", 100); j.addProperty("coupons_used", used(x)); j.addProperty("fully_redeemed", false); j.addProperty("is_expired", expired(x));
            j.addProperty("is_tap_to_redeem", 1); j.addProperty("is_offer_generic", 0); j.addProperty("is_offer_unique", 1); j.addProperty("offer_link", "offer/" + s(x, "id"));
            j.addProperty("voucher_code", redeemed(u, x) ? s(u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id")).get(0).getAsJsonObject(), "code") : "");
            JsonObject env = ok("Success", "data", j.deepCopy());
            for (Map.Entry<String, JsonElement> e : j.entrySet()) env.add(e.getKey(), e.getValue());
            return env;
        });
        API.put("redeem_voucher", r -> {
            JsonObject u = me(r), x = item(r, "coupon", "ticket");
            if (expired(x)) return ok("This voucher has expired", "status", "expired", "voucher_code", "");
            if (redeemed(u, x)) return ok("Voucher already redeemed", "status", "redeemed", "voucher_code", s(u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id")).get(0).getAsJsonObject(), "code"));
            return ok("Voucher redeemed", "status", "success", "voucher_code", redeemCoupon(u, x, ""));
        });

        // wishlist
        for (String k : new String[]{"add-coupons-wishlist-mobile", "add-offer-wishlist-mobile", "add-book-wishlist-mobile"}) API.put(k, r -> wish(r, true));
        for (String k : new String[]{"remove-coupons-wishlist-mobile", "remove-offer-wishlist-mobile", "remove-wishlist-book-mobile"}) API.put(k, r -> wish(r, false));
        API.put("profile-wishlist-mobile", r -> {
            JsonObject u = me(r);
            List<JsonObject> w = where(list("items"), x -> inWish(u, x));
            // The wishlist's cards carry the app's category numbers (homeCard's; a restaurant is food 3, sub-category 3, as WishListAdapter opens it by its offer type).
            Function<String, JsonArray> g = re -> map(where(w, x -> s(x, "kind").matches(re)), x -> { JsonObject c = homeCard(x, u); if (s(x, "kind").matches("food11|bat")) c.addProperty("subCategory", "3"); return c; });
            JsonObject env = ok("Success", "Data", o("Food", g.apply("food11|bat"), "Travel", g.apply("hotel|flight"), "Shop", g.apply("cashback|store|deal"), "Coupons", g.apply("coupon"), "Tickets", g.apply("ticket")));
            env.addProperty("responseMessge", "Success");
            return env;
        });

        // engagement
        API.put("promo_code_mobile", r -> {
            JsonObject u = me(r);
            String code = r.need("promo_code").toUpperCase(Locale.ROOT);
            JsonObject pc = db.getAsJsonObject("promoCodes").getAsJsonObject(code);
            if (pc == null) return ok("Invalid promo code", "Data", o("status_complete", false, "type", "", "mss", "This promo code is not valid", "mss_header", "Oops"));
            String key = code + (s(pc, "type").equals("receipt") ? ":" + r.need("transaction_id") : "");
            if (u.getAsJsonArray("usedCodes").contains(new JsonPrimitive(key))) return ok("Promo code already used", "Data", o("status_complete", false, "type", s(pc, "type"), "mss", "You have already used this code", "mss_header", "Already used"));
            String msg;
            switch (s(pc, "type")) {
                case "points": points(u, n(pc, "value"), "Promo code " + code); msg = n(pc, "value") + " points added"; break;
                case "cashback": cashback(u, d(pc, "value"), "Promo code " + code, "Redeemable"); msg = "$" + money(d(pc, "value")) + " cashback added"; break;
                default: {
                    double amt = r.num("cashback_amount") * d(pc, "value") / 100.0;
                    cashback(u, amt, "Receipt " + r.need("transaction_id") + " at " + r.s("merchant_name", ""), "Pending");
                    msg = "$" + money(amt) + " cashback is pending";
                }
            }
            u.getAsJsonArray("usedCodes").add(key);
            return ok("Success", "Data", o("status_complete", true, "type", s(pc, "type"), "mss", msg, "mss_header", "Congratulations"), "user", userData(u, r.h("accesstoken")));
        });
        API.put("listingSurvey", r -> {
            JsonObject u = me(r);
            JsonArray all = map(list("surveys"), sv -> survey(u, sv));
            return ok("Success", "Data", o("Banner", arr(o("imgUrl", "img/survey-banner.jpg", "header", "Surveys", "subheader", "Earn points")), "JustForYou",
                    map(where(list("surveys"), sv -> !"completed".equals(surveyState(u, sv))), sv -> survey(u, sv)), "All", all));
        });
        API.put("survey_update_status_mobile", r -> {
            JsonObject u = me(r), sv = surveyOf(r);
            if (!"completed".equals(surveyState(u, sv))) u.getAsJsonObject("surveyState").addProperty(s(sv, "id"), "started");
            return ok("Success", "Data", o("status", surveyState(u, sv)));
        });
        H finishSurvey = r -> {
            JsonObject u = me(r), sv = surveyOf(r);
            boolean first = !"completed".equals(surveyState(u, sv));
            if (first) { u.getAsJsonObject("surveyState").addProperty(s(sv, "id"), "completed"); points(u, n(sv, "points"), "Survey: " + s(sv, "name")); }
            return ok(first ? n(sv, "points") + " points added" : "Survey already completed", "total_point", String.valueOf(n(u, "points")), "Data", o("survey_active", false, "points", n(sv, "points")));
        };
        // survey_tranfer is the check the app makes before it hands the member over to the survey: is it still open?
        API.put("survey_tranfer", r -> {
            JsonObject u = me(r), sv = surveyOf(r);
            boolean open = s(sv, "deadline").compareTo(today()) >= 0;
            return ok(open ? "Survey is open" : "Survey is closed", "Data", o("survey_active", open, "status", surveyLabel(surveyState(u, sv))));
        });
        API.put("user_survey_response", r -> { if (r.s("id") == null) r.p.addProperty("id", r.need("sid")); return finishSurvey.run(r); });
        API.put("survey_list", r -> {
            JsonObject u = me(r);
            return ok("Success", "surveys", map(list("surveys"), sv -> o("id", sv.get("id"), "mobile_sdk_hash", s(sv, "hash"), "survey_url", s(sv, "url"), "survey_name", s(sv, "name"),
                    "description", s(sv, "desc"), "survey_point", s(sv, "points"), "valid", true, "valid_from", "2024-01-01", "valid_upto", s(sv, "deadline"),
                    "survey_redeemed", "completed".equals(surveyState(u, sv)), "image", s(sv, "img"))));
        });
        API.put("listing_send_a_love", r -> ok("Success", "Data", o("banner", arr(o("imgUrl", "img/love-banner.jpg", "offer_name", "Send a Love", "offer_title", "Dedicate a song on air")),
                "items", map(list("loves"), l -> love(l)))));
        API.put("send_a_love_mobile", r -> {
            JsonObject l = loveOf(r), d = love(l);
            d.addProperty("dow", "monday,tuesday,wednesday,thursday,friday,saturday,sunday");
            d.addProperty("terms_conditions", "<p>One request per show.</p>");
            d.addProperty("publish_date", "2024-01-01T00:00:00");
            JsonArray others = new JsonArray();
            for (JsonObject x : list("loves")) if (!s(x, "id").equals(s(l, "id"))) others.add(love(x));
            d.add("other_show", others);
            return ok("Success", "Data", d);
        });
        API.put("send-a-love-request-mobile", r -> {
            JsonObject u = me(r), l = loveOf(r);
            int pts = r.i("points", n(l, "points"));
            if (n(u, "points") < pts) return ok("Not enough points", "msg", "You need " + pts + " points to give");
            points(u, -pts, "Send a love: " + s(l, "title"));
            return ok("Thank you", "msg", "Thank you! " + pts + " points given to " + s(l, "title"));
        });
        API.put("make_a_wish_content", r -> {
            JsonObject w = db.getAsJsonObject("wish");
            return ok("Success", "status", "true", "offer_link", s(w, "link"), "make_a_wish_title", s(w, "title"), "make_a_wish_banner", s(w, "banner"), "make_a_wish_description", s(w, "description"));
        });
        API.put("make_a_wish_api", r -> {
            JsonObject u = me(r);
            String artiste = r.need("artiste_name"); r.need("message");
            int pts = r.i("points", -1);
            if (pts < 0) throw fail(400, "Missing field: points");
            if (n(u, "points") < pts) throw fail(400, "Not enough points");
            if (pts > 0) points(u, -pts, "Make a wish: " + artiste);
            return ok("Your wish to " + artiste + " has been sent");
        });
        API.put("app_contact_u", r -> {
            JsonObject u = meOpt(r); // the form is offered to a signed-out member too
            String msg = r.first("message", "msg", "content");
            if (msg == null) throw fail(400, "Missing field: message");
            if (u == null) { u = o("email", r.s("email", ""), "name", r.s("name", ""), "history", new JsonArray()); db.getAsJsonArray("guests").add(u); }
            u.getAsJsonArray("history").add(o("type", "contact", "name", msg, "amount", 0, "state", "sent", "date", today()));
            return ok("Thanks, we will get back to you");
        });
        API.put("check_app_version", r -> {
            JsonObject v = db.getAsJsonObject("appVersion").getAsJsonObject(r.s("os_type", "android"));
            if (v == null) throw fail(400, "Unknown os_type");
            boolean valid = r.i("build_number", 0) >= n(v, "build");
            return o("is_valid", valid, "error", valid ? "" : "Please update the app", "data", o("os_type", r.s("os_type", "android"), "required_app_version", s(v, "version"), "required_build_number", s(v, "build")));
        });

        // the Help page (the app's HELP_URL): the help topics of the data, each a question and its answer
        API.put("help", r -> new Page("<!doctype html><html><head><meta name=viewport content='width=device-width'><title>Help</title></head><body><h1>Help</h1>"
                + list("help").stream().map(h -> "<h2>" + s(h, "q") + "</h2><p>" + s(h, "a") + "</p>").collect(java.util.stream.Collectors.joining()) + "</body></html>", null));

        // web pages served by the backend
        for (String k : new String[]{"hotel_combine_webview", "event_earncoins", "event_faqs", "event_termsofuse", "faq-webview", "about-us-webview", "en", "game", "LNY2022", "v1/cny"})
            API.put(k, r -> webPage(k + (r.tail.isEmpty() ? "" : "/" + r.tail)));

        GameApi.register(API);
        SsoApi.register(SSO);
        Auth0Stub.register(AUTH0);
    }

    // ---------------------------------------------------------------- helpers for the handlers above

    static List<JsonObject> list0(JsonArray a) { List<JsonObject> l = new ArrayList<>(); for (JsonElement e : a) l.add(e.getAsJsonObject()); return l; }

    static boolean facet(Req r, JsonObject x) {
        String[][] f = {{"Location", "loc"}, {"Cuisine", "cuisines"}, {"Ambience", "ambience"}, {"Spendings", "spending"}, {"Spending", "spending"}};
        for (String[] k : f) {
            String want = r.s(k[0]);
            if (want == null || want.trim().isEmpty() || want.equals("[]")) continue;
            String have = s(x, k[1]).toLowerCase(Locale.ROOT);
            boolean any = false;
            for (String w : want.replaceAll("[\\[\\]\"]", "").split(",")) any |= !w.trim().isEmpty() && have.contains(w.trim().toLowerCase(Locale.ROOT));
            if (!any) return false;
        }
        return true;
    }

    static JsonArray facetValues(String key) {
        java.util.Set<String> vals = new java.util.TreeSet<>();
        for (JsonObject x : items("food11", "bat")) {
            JsonElement e = x.get(key);
            if (e == null) continue;
            if (e.isJsonArray()) for (JsonElement v : e.getAsJsonArray()) vals.add(v.getAsString()); else vals.add(e.getAsString());
        }
        return (JsonArray) J(new ArrayList<>(vals));
    }

    /** Section pages (Food, Shop, Travel): the FoodApiModel/ShopApiModel/TravelApiModel envelope around modelNew.Data. */
    static JsonElement section(Req r, String q, String... kinds) {
        JsonObject u = meOpt(r);
        List<JsonObject> l = where(items(kinds), x -> matches(x, q) && facet(r, x));
        JsonArray cards = map(l, x -> card(x, u));
        JsonObject data = o("banner", map(where(list("banners"), b -> java.util.Arrays.asList(kinds).contains(s(itemById(n(b, "id")), "kind"))),
                b -> o("imgUrl", s(b, "img"), "offer_name", s(b, "title"), "type", s(b, "type"), "detailed_page_url", "offer/" + s(b, "id"))),
                "OurPicks", map(l.subList(0, Math.min(3, l.size())), x -> card(x, u)), "Recommend", cards, "IsRecommend", !l.isEmpty(),
                "Category", map(where(list("subCategories"), sc -> l.stream().anyMatch(x -> n(x, "sub") == n(sc, "id"))), sc -> new JsonPrimitive(s(sc, "name"))));
        if (kinds[0].equals("food11") || kinds[0].equals("bat")) {
            data.add("Food", cards);
            data.add("Filter", o("Location", facetValues("loc"), "Cuisine", facetValues("cuisines"), "Ambience", facetValues("ambience"), "Spending", facetValues("spending"),
                    "Price", arr("$", "$$", "$$$"), "Rating", arr("3+", "4+")));
        } else if (kinds[0].equals("hotel") || kinds[0].equals("flight")) {
            data.add("Hotel", map(where(l, x -> s(x, "kind").equals("hotel")), x -> card(x, u)));
            data.add("Flight", map(where(l, x -> s(x, "kind").equals("flight")), x -> card(x, u)));
            JsonArray groups = new JsonArray();
            for (String k : kinds) { JsonObject sc = sub(k.equals("hotel") ? 21 : 22); groups.add(o("id", sc.get("id"), "categoryID", "2", "categoryName", s(sc, "name"), "title", s(sc, "name"), "card", map(where(l, x -> s(x, "kind").equals(k)), x -> card(x, u)))); }
            data.add("Travel", groups);
            data.add("Stories", storyCards(where(list("stories"), st -> s(st, "category").equals("Travel"))));
        } else {
            // The shop tabs group shops by the Category names: a shop card's categoryName is its sub-category's.
            for (JsonElement c : cards) c.getAsJsonObject().addProperty("categoryName", s(c.getAsJsonObject(), "subCategoryName"));
            data.add("Shop", cards);
        }
        return ok(l.isEmpty() ? "No results" : "Success", "Data", data);
    }

    static JsonElement surprise(Req r, String kind) {
        List<JsonObject> l = items(kind);
        JsonObject x = l.get((++seq) % l.size()), c = card(x, meOpt(r));
        c.addProperty("categoryName", s(c, "subCategoryName"));
        return ok("Success", "Data", o("Shop", arr(c)));
    }

    static JsonObject itemById(int id) { for (JsonObject x : list("items")) if (n(x, "id") == id) return x; return new JsonObject(); }

    static JsonObject feast(JsonObject x, JsonObject u) {
        JsonObject d = detail(x, u);
        d.addProperty("imgUrl", s(x, "img")); d.addProperty("idMerchant", n(x, "id")); d.addProperty("partnerCode", "P" + s(x, "id"));
        d.addProperty("openingTimes", "11am-10pm"); d.addProperty("availableOffers", x.has("deals") ? String.valueOf(x.getAsJsonArray("deals").size()) : String.valueOf(!s(x, "hl").isEmpty()));
        d.add("merchantInfor", merchant(x)); d.add("merchantReview", review(n(x, "id"), 0, 2)); d.add("menu", o("url", "docs/menu-" + s(x, "id") + ".pdf"));
        d.add("facilityNames", arr(o("facilityNames", "Wi-Fi", "facilityImgs", "img/wifi.png"), o("facilityNames", s(x, "ambience"), "facilityImgs", "img/ambience.png")));
        d.add("FoodStories", map(where(list("stories"), st -> s(st, "category").equals("Feast")), st -> o("id", st.get("id"), "title", s(st, "title"), "imgUrl", s(st, "img"), "name", s(st, "author"), "subCategoryName", "Stories")));
        JsonArray deals = new JsonArray();
        if (x.has("deals")) for (JsonElement e : x.getAsJsonArray("deals")) {
            JsonObject dl = e.getAsJsonObject();
            deals.add(o("id", dl.get("id"), "deal_name", s(dl, "name"), "price", s(dl, "price"), "valid_from", "2024-01-01", "valid_upto", s(x, "valid"), "image", s(x, "img"), "isRedeem", dealCode(u, x, s(dl, "id")) == null));
        }
        d.add("oneForOne_offers", deals);
        return d;
    }

    static String dealCode(JsonObject u, JsonObject x, String dealId) {
        if (!redeemed(u, x)) return null;
        for (JsonElement e : u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id"))) if (s(e.getAsJsonObject(), "deal").equals(dealId)) return s(e.getAsJsonObject(), "code");
        return null;
    }

    static String newOrder(JsonObject u, JsonObject x, int qty, double amount) {
        String t = "ord-" + (++seq);
        orders.put(t, o("token", t, "user", s(u, "sso_id"), "item", x.get("id"), "title", s(x, "title"), "brand", s(x, "brand"), "img", s(x, "img"), "qty", qty, "amount", amount, "state", "new"));
        return t;
    }

    /** The member's number as the payment replies give it (userId, an int): the digits of the sso_id. */
    static int userNo(JsonObject u) { String d = s(u, "sso_id").replaceAll("\\D", ""); return d.isEmpty() || d.length() > 9 ? 0 : Integer.parseInt(d); }

    static void pay(JsonObject ord) {
        if (s(ord, "state").equals("paid")) return;
        JsonObject u = userBy("sso_id", s(ord, "user"));
        if (d(ord, "cashback") > 0) cashback(u, -d(ord, "cashback"), "Paid for " + s(ord, "title"), "Deducted");
        ord.addProperty("state", "paid");
        if (ord.has("points")) points(u, n(ord, "points"), "Bought points");
        u.getAsJsonArray("orders").add(o("order_id", s(ord, "token"), "order_no", s(ord, "token").toUpperCase(Locale.ROOT), "order_date", today(), "title", s(ord, "title"),
                "name", s(ord, "brand"), "cost", money(d(ord, "amount")), "images", s(ord, "img"), "cashback_redeemed", money(d(ord, "cashback")),
                "quantity", String.valueOf(n(ord, "qty")), "success", "Successful", "type", ord.has("points") ? "points" : "item", "state", "paid"));
    }

    static JsonObject cashSummary(JsonObject u, JsonObject env, String state, String duration) {
        double pending = 0, paid = 0;
        boolean withdrawn = false;
        JsonArray hist = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject();
            if (!s(h, "type").equals("cashback")) continue;
            withdrawn |= s(h, "name").startsWith("Withdrawal");
            if (s(h, "state").equals("Pending") || s(h, "state").equals("In Transit")) pending += Math.abs(d(h, "amount")); // a receipt's cashback until it is checked, a requested withdrawal until it is paid
            else if (s(h, "name").startsWith("Withdrawal")) paid += Math.abs(d(h, "amount"));
            // The cashback screen's state list sends "All status" for every state, and its month list the month's first day (M-d-yyyy).
            if (state != null && !state.isEmpty() && !state.toLowerCase(Locale.ROOT).startsWith("all") && !state.equalsIgnoreCase(s(h, "state"))) continue;
            if (duration != null && duration.matches("\\d+") && s(h, "date").compareTo(LocalDate.now().minusDays(Integer.parseInt(duration)).toString()) < 0) continue;
            if (duration != null && duration.matches("\\d{1,2}-\\d{1,2}-\\d{4}") && !s(h, "date").startsWith(String.format("%s-%02d-", duration.split("-")[2], Integer.parseInt(duration.split("-")[0])))) continue;
            hist.add(o("activity_name", s(h, "name"), "activity_date", s(h, "date"), "amount", money(d(h, "amount")), "status", s(h, "state"),
                    "activity", s(h, "name"), "date", s(h, "date"), "cashback_amount", money(d(h, "amount")), "cashback_state", s(h, "state"), "isEarned", d(h, "amount") > 0));
        }
        JsonObject sum = o("total_earnings", d(u, "cashbackEarned"), "available_balance", d(u, "cashback"), "redeemable", d(u, "cashback"),
                "pending", pending, "payout", paid, "isWithdrawn", withdrawn, "history", hist);
        for (Map.Entry<String, JsonElement> e : sum.entrySet()) env.add(e.getKey(), e.getValue());
        env.add("data", sum.deepCopy());
        return env;
    }

    static JsonObject otpUser(Req r) {
        JsonObject u = userByToken(r.h("accesstoken"));
        if (u == null) u = userBy("sso_auth_token", r.s("sso_auth_token"));
        if (u == null) u = userByToken(r.s("sso_auth_token"));
        if (u == null) throw fail(401, r.s("sso_auth_token") == null && r.h("accesstoken") == null ? "Missing field: sso_auth_token" : "Unknown sign-in token");
        return u;
    }

    static JsonElement coupons(Req r, String q, boolean suggest) {
        JsonObject u = meOpt(r);
        String type = r.s("offer_type", "");
        Predicate<JsonObject> ofType = x -> type.isEmpty() || type.equalsIgnoreCase(s(x, "kind")) || (type.equals("2") && s(x, "kind").equals("ticket"));
        // a game reward's coupon (data.json's rewardCoupons, under its voucherId) is listed only to a member whose game vouchers hold it (game/exchange_reward)
        List<JsonObject> all = items("coupon", "ticket"); all.addAll(where(list("rewardCoupons"), x -> u != null && GameApi.holds(u, x.get("id"))));
        List<JsonObject> l = where(all, x -> matches(x, q) && ofType.test(x) && (!suggest || (!expired(x) && !redeemed(u, x))));
        JsonArray cards = map(l, x -> card(x, u));
        JsonArray featured = new JsonArray();
        for (String tag : new java.util.TreeSet<>(l.stream().map(x -> s(x, "tag")).collect(java.util.stream.Collectors.toList())))
            featured.add(o("featureID", tag.toLowerCase(Locale.ROOT), "featureName", tag, "banner", "img/feature-" + tag.toLowerCase(Locale.ROOT) + ".jpg", "card", map(where(l, x -> s(x, "tag").equals(tag)), x -> card(x, u))));
        JsonObject data = o("Featured", featured, "JustForYou", map(where(l, x -> !expired(x)), x -> card(x, u)), "Categories", cards, "Voucher", cards, "Recommend", map(where(all, x -> ofType.test(x) && !expired(x)), x -> card(x, u)),
                "Banner", arr(o("header", "Coupons", "subheader", "Member deals", "imgUrl", "img/coupon-banner.jpg")),
                "CategoriesName", map(list("categories"), c -> new JsonPrimitive(s(c, "name"))));
        return ok(l.isEmpty() ? "No results" : "Success", "Data", data);
    }

    /** A ticket's QR code as the app reads it: a PNG data URI (here a 1x1 picture). */
    static final String QR_DATA_URI = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    static JsonObject couponDetail(JsonObject x, JsonObject u) {
        JsonObject c = card(x, u);
        JsonArray red = redeemed(u, x) ? u.getAsJsonObject("redeemed").getAsJsonArray(s(x, "id")) : new JsonArray();
        String code = red.size() > 0 ? s(red.get(0).getAsJsonObject(), "code") : "";
        boolean ticket = s(x, "kind").equals("ticket");
        c.add("imgUrl", arr(s(x, "img")));
        JsonObject extra = o("action", "redeem", "availableWishlist", inWish(u, x), "contact", s(x, "phone"), "publishDate", "2024-01-01", "link", "offer/" + s(x, "id"),
                "isTapToRedeem", !ticket && !(x.has("tap") && !x.get("tap").getAsBoolean()), "ToEnjoy", s(x, "desc"), "limitAccount", red.size() >= Math.max(1, n(x, "limit")), "Term&Conditions", s(x, "terms"),
                "detail", s(x, "hl"), "voucherCode", code, "userHasCoupon", red.size() > 0, "isAlreadyRedeem", red.size() > 0, "isOfferGeneric", false,
                "isOfferUnique", !ticket && x.has("tap") && !x.get("tap").getAsBoolean(), "partner_code", "", "brandDescription", s(x, "desc"), "location", s(x, "loc"), "ticketCode", ticket ? code : "", "ticketQRCode", ticket && !code.isEmpty() ? QR_DATA_URI : "",
                "ticketUserLimit", Math.max(1, n(x, "limit")), "ticketStatus", ticket && red.size() > 0 ? "Successful" : "",
                "ticketPairStyle", false, "ticketQuantity", red.size() > 0 ? n(red.get(0).getAsJsonObject(), "qty") : 0, "ticketTrackingUrl", "", "descripton", s(x, "desc"), "voucherType", s(x, "kind"),
                "expireTime", s(x, "valid"), "videoUrl", new JsonArray(), "videoEmbedded", new JsonArray(),
                "outlets", map(list0(x.getAsJsonArray("outlets")), ou -> o("id", ou.get("id"), "name", s(ou, "name"), "address", s(ou, "address"), "outletName", s(ou, "name"))),
                "SimilarCoupons", similar(x, u));
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    static JsonObject outlet(JsonObject x, String id) {
        JsonArray os = x.getAsJsonArray("outlets");
        if (id == null) return os.get(0).getAsJsonObject();
        for (JsonElement e : os) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw fail(404, "No outlet " + id + " for coupon " + s(x, "id"));
    }

    static String redeemCoupon(JsonObject u, JsonObject x, String outletId) {
        JsonObject red = u.getAsJsonObject("redeemed");
        if (!red.has(s(x, "id"))) red.add(s(x, "id"), new JsonArray());
        String code = "C" + s(x, "id") + "-" + s(u, "sso_id").toUpperCase(Locale.ROOT) + "-" + (++seq);
        red.getAsJsonArray(s(x, "id")).add(o("code", code, "outlet", outletId, "date", today()));
        return code;
    }

    static JsonElement wish(Req r, boolean add) {
        JsonObject u = me(r), x = item(r);
        JsonArray w = u.getAsJsonArray("wishlist");
        boolean there = w.contains(x.get("id"));
        String msg;
        if (add) { if (!there) w.add(x.get("id")); msg = there ? "Offer allready in wishlist" : "Added to wishlist"; }
        else { if (there) w.remove(x.get("id")); msg = there ? "Removed from wishlist" : "Offer not in wishlist"; }
        JsonObject env = o("responseCode", "200", "responseMessge", msg, "responseMessage", msg);
        env.addProperty("count", w.size());
        return env;
    }

    static String surveyState(JsonObject u, JsonObject sv) { return u == null || !u.getAsJsonObject("surveyState").has(s(sv, "id")) ? "new" : s(u.getAsJsonObject("surveyState"), s(sv, "id")); }
    /** The status words the app's survey lists show: New, In-progress, Completed. */
    static String surveyLabel(String state) { return state.equals("completed") ? "Completed" : state.equals("started") ? "In-progress" : "New"; }
    static JsonObject survey(JsonObject u, JsonObject sv) {
        return o("id", sv.get("id"), "surveyName", s(sv, "name"), "deadline", s(sv, "deadline"), "status", surveyLabel(surveyState(u, sv)), "imgUrl", s(sv, "img"),
                "SurveyDes", s(sv, "desc"), "SurveyPoint", s(sv, "points"), "url", s(sv, "url"));
    }
    static JsonObject surveyOf(Req r) {
        String id = r.first("id", "sid");
        if (id == null) throw fail(400, "Missing field: id");
        for (JsonObject sv : list("surveys")) if (s(sv, "id").equals(id)) return sv;
        throw fail(404, "No survey " + id);
    }
    static JsonObject love(JsonObject l) { return o("id", l.get("id"), "title", s(l, "title"), "imgUrl", s(l, "img"), "description", s(l, "desc"), "points", n(l, "points"),
            "radio_fm", "Radio 98.7FM", "start_time", "18:00:00", "end_time", "20:00:00", "type", "Send a Love", "free_text", s(l, "desc")); }
    static JsonObject loveOf(Req r) {
        String id = r.first("id", "s_a_l_id") != null ? r.first("id", "s_a_l_id") : r.tail;
        if (id == null || id.isEmpty()) throw fail(400, "Missing field: id");
        for (JsonObject l : list("loves")) if (s(l, "id").equals(id)) return l;
        throw fail(404, "No campaign " + id);
    }

    static Object webPage(String path) {
        // Any path ending in .jpg or .png gets the same fixed 1x1 PNG, whatever the picture's
        // name. A .jpg path is also sent as image/png, where a real image host would return the
        // named file with its own type.
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
            return new Page(png, "image/png", null);
        }
        return new Page("<!doctype html><html><head><meta name=viewport content='width=device-width'><title>" + path + "</title></head><body><h1>"
                + path.replaceAll("[<>&]", "") + "</h1><p>Sample page served by the local stand-in server.</p></body></html>", null);
    }

    // ---------------------------------------------------------------- restaurant search (/quandoo/v1/merchants)

    static JsonElement quandoo(Req r, String path) {
        // Of the restaurant search, only the merchant list is answered. It filters by a substring
        // of the name and of the city, then slices by offset and limit. Any other path under
        // /quandoo/ that the booking widget does not take gives a 404.
        if (!path.replaceAll("/+$", "").replaceFirst("^v1/", "").equals("merchants")) throw fail(404, "Unknown endpoint: " + path);
        String q = r.s("query", "").toLowerCase(Locale.ROOT), place = r.s("place", "").toLowerCase(Locale.ROOT);
        List<JsonObject> l = where(list("restaurants"), m -> s(m, "name").toLowerCase(Locale.ROOT).contains(q) && (place.isEmpty() || s(m, "city").toLowerCase(Locale.ROOT).contains(place)));
        int off = Math.max(0, r.i("offset", 0)), lim = Math.max(1, r.i("limit", 10));
        List<JsonObject> pageL = l.subList(Math.min(off, l.size()), Math.min(l.size(), off + lim));
        return o("merchants", map(pageL, m -> o("id", s(m, "id"), "name", s(m, "name"), "city", s(m, "city"), "locale", "en_SG",
                "images", arr(o("url", s(m, "img"))), "links", arr(o("href", base(r) + "quandoo/merchants/" + s(m, "id"), "method", "GET", "rel", "details")),
                "location", o("address", o("street", s(m, "street"), "number", s(m, "number"), "zipcode", s(m, "zipcode"), "city", s(m, "city"), "country", "SG")))),
                "size", l.size(), "offset", off, "limit", lim);
    }

    // ---------------------------------------------------------------- the sign-in provider (/sso/...)

    static final class SsoApi {
        static JsonObject tokenJson(JsonObject u, String provider, long expirySec) {
            String t = "sso-" + UUID.randomUUID();
            long exp = System.currentTimeMillis() / 1000 + (expirySec > 0 ? expirySec : 3600);
            tokens.put(t, s(u, "sso_id")); ssoExpiry.put(t, exp * 1000);
            return o("status", 200, "token", t, "expiry", String.valueOf(exp), "identity_provider", provider, "registered_by", s(u, "login_type"),
                    "profile", o("sso_id", s(u, "sso_id"), "first_name", s(u, "first_name"), "last_name", s(u, "last_name"), "email", s(u, "email"),
                            "username", s(u, "email"), "dob", s(u, "dob"), "gender", genderCode(s(u, "gender")), "mobile_phone", s(u, "mobile"), "avatar", s(u, "image"), "account_status", "active"));
        }

        /** The profile's gender as the sign-in screens read it: M or F (they map the letters to words), else empty. */
        static String genderCode(String g) { return g.toLowerCase(Locale.ROOT).startsWith("m") ? "M" : g.toLowerCase(Locale.ROOT).startsWith("f") ? "F" : ""; }

        static Fail no(int st, String msg) { return new Fail(st, o("status", st, "error", msg, "message", msg)); }

        static JsonObject bearer(Req r) {
            String a = r.h("Authorization");
            if (a == null || a.isEmpty()) throw no(401, "Authorization missing");
            JsonObject u = userByToken(a);
            if (u == null) throw no(401, "Token invalid or expired");
            return u;
        }

        static long expiry(Req r) { try { return Long.parseLong(r.s("token_expiry", "0")); } catch (NumberFormatException e) { return 0; } }

        static JsonObject social(Req r, boolean register) {
            String a = r.h("Authorization");
            // Google's classic sign-in sends its ID token as the code parameter, without the header.
            String tok = a != null ? a.replaceFirst("^Bearer ", "").trim() : r.s("code", "").trim(), prov = r.s("provider", "google");
            if (tok.isEmpty()) throw no(401, "Authorization missing");
            // An Apple ID token (from AppleSignIn's page) stands for its Apple ID's subject, which members are linked to.
            String acct = prov.equals("apple") ? AppleSignIn.subject(tok) : tok;
            if (acct == null) throw no(401, "Token invalid or expired");
            for (JsonObject u : list("users")) if (s(u.getAsJsonObject("social"), prov).equals(acct)) return tokenJson(u, prov, expiry(r));
            // The provider token comes back so that the app can register the account with it (connectregistration).
            if (!register) throw new Fail(401, o("status", 401, "error", "User does not exist", "message", "User does not exist", "token", tok, "provider", prov));
            String email = r.s("email", prov.equals("apple") ? AppleSignIn.email(tok) : prov + "-" + Math.abs(acct.hashCode()) + "@social.test");
            if (userBy("email", email) != null) throw no(409, "User already exists");
            JsonObject u = o("sso_id", "u" + (++seq), "email", email, "first_name", r.s("first_name", ""), "last_name", r.s("last_name", ""), "login_type", prov, "social", o(prov, acct));
            initUser(u); db.getAsJsonArray("users").add(u);
            return tokenJson(u, prov, expiry(r));
        }

        static void register(Map<String, H> t) {
            H signin = r -> {
                String un = r.s("username"), pw = r.s("password");
                if (un == null || pw == null || un.isEmpty() || pw.isEmpty()) throw no(400, "Username and password are required");
                JsonObject u = userBy("email", un);
                if (u == null || !pw.equals(s(u, "password"))) throw no(401, "Invalid username or password");
                return tokenJson(u, "email", expiry(r));
            };
            t.put("device-signin", signin);
            t.put("signin", signin);
            t.put("signup", r -> {
                String un = r.s("username", ""), pw = r.s("password", "");
                if (un.isEmpty() || pw.isEmpty()) throw no(400, "Username and password are required");
                if (!un.contains("@")) throw no(400, "Username must be an email address");
                if (pw.length() < 6) throw no(400, "Password must be at least 6 characters");
                if (userBy("email", un) != null) throw no(409, "User already exists");
                JsonObject u = o("sso_id", "u" + (++seq), "email", un, "password", pw, "first_name", r.s("first_name", ""), "last_name", r.s("last_name", ""),
                        "gender", r.s("gender", ""), "dob", r.s("dob", ""), "login_type", "email", "opt_in", r.s("opt_in", ""), "social", new JsonObject());
                initUser(u); db.getAsJsonArray("users").add(u);
                return tokenJson(u, "email", expiry(r));
            });
            t.put("autosignin", r -> { JsonObject u = bearer(r); return o("status", 200, "url", base(r) + "sso/profile/meclubsignin?autologin=" + s(u, "sso_id")); });
            t.put("renewtoken", r -> {
                JsonObject u = bearer(r);
                tokens.remove(r.h("Authorization").replaceFirst("^Bearer ", "").trim());
                return tokenJson(u, "email", expiry(r));
            });
            t.put("userexist", r -> {
                String un = r.s("username", "");
                if (un.isEmpty()) throw no(400, "username is required");
                return o("status", 200, "response", userBy("email", un) != null);
            });
            t.put("connect", r -> social(r, false));
            t.put("google/onetap", r -> social(r, false));
            t.put("onetap", r -> social(r, false));
            t.put("connectregistration", r -> social(r, true));
            t.put("onetapregistration", r -> social(r, true));
            t.put("social_signin", r -> social(r, false));
            AppleSignIn.register(t);
            t.put("device/register", r -> {
                JsonObject u = bearer(r);
                String dev = r.h("device-identifier");
                if (dev == null || dev.isEmpty()) throw no(400, "device-identifier header is required");
                if (!u.has("devices")) u.add("devices", new JsonArray());
                if (u.getAsJsonArray("devices").contains(new JsonPrimitive(dev))) return new Status(409, o("status", 409, "message", "Device already registered"));
                u.getAsJsonArray("devices").add(dev);
                return new Status(201, o("status", 201, "message", "Device registered"));
            });
            t.put("profile/forgot_password", r -> {
                String email = r.s("email", "");
                if (email.isEmpty()) throw no(400, "email is required");
                if (userBy("email", email) == null) throw no(404, "Email not found");
                return o("status", 200, "message", "Password reset email sent");
            });
            t.put("profile/change_password", r -> {
                JsonObject u = bearer(r);
                String cur = r.s("CurrentPassword", ""), nw = r.s("NewPassword", ""), conf = r.s("ConfirmPassword", "");
                if (!cur.equals(s(u, "password"))) throw no(400, "Current password is incorrect");
                if (nw.length() < 6) throw no(400, "Password must be at least 6 characters");
                if (!nw.equals(conf)) throw no(400, "Passwords do not match");
                u.addProperty("password", nw);
                return o("status", 200, "message", "Password changed");
            });
            t.put("profile/meclubsignin", r -> {
                if (r.s("username") == null)
                    return new Page("<!doctype html><html><body><form method=post><input name=username placeholder=Email><input name=password type=password>"
                            + "<input type=hidden name=clientid value='" + r.s("clientid", "").replaceAll("[^\\w-]", "") + "'><button>Sign in</button></form></body></html>", null);
                JsonObject tok = (JsonObject) signin.run(r);
                String b64 = Base64.getEncoder().encodeToString(GSON.toJson(tok).getBytes(StandardCharsets.UTF_8));
                return new Page("", "mcmobilesso://signin?data=" + b64);
            });
        }
    }
}
