/*
 * The game endpoints of the stand-in backend (see StubServer): the paths the Retrofit interfaces
 * called by ServiceResponse.GameRepository and GameRepositoty use, under /api/game/. Parameters come
 * as JSON body, form fields or query; the player is found by the accesstoken header or by sso_id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static stubserver.StubServer.*;

final class GameApi {
    private GameApi() { }

    private static Fail no(int st, String msg) { return new Fail(st, o("error", msg, "message", msg, "status", false)); }

    /** The player: by token, else by sso_id (an sso_id the server has not seen gets a fresh game profile). */
    static JsonObject player(Req r) {
        JsonObject u = userByToken(r.h("accesstoken"));
        if (u == null) u = userByToken(r.h("Authorization"));
        String sso = r.s("sso_id");
        if (u == null && sso != null && !sso.trim().isEmpty()) {
            u = userBy("sso_id", sso.trim());
            if (u == null) { u = o("sso_id", sso.trim(), "email", "", "login_type", "game"); initUser(u); db().getAsJsonArray("users").add(u); }
        }
        if (u == null) throw no(401, "sso_id is required");
        JsonObject g = u.getAsJsonObject("game");
        if (!g.has("energy")) {
            g.addProperty("energy", n(game(), "energyMax"));
            g.addProperty("is_signed_up", false); g.addProperty("is_visit_welcome", false); g.addProperty("team", "");
            g.addProperty("plays", 0); g.add("activities", new JsonArray()); g.add("coinLog", new JsonArray());
            g.add("passcodes", new JsonArray()); g.add("qr", new JsonArray()); g.add("receipts", new JsonArray()); g.add("vouchers", new JsonArray());
        }
        return u;
    }

    static JsonObject g(JsonObject u) { return u.getAsJsonObject("game"); }
    /** Whether the member's game vouchers (rewards exchanged) hold that voucher id. */
    static boolean holds(JsonObject u, JsonElement voucher) { return g(u).has("vouchers") && g(u).getAsJsonArray("vouchers").contains(voucher); }
    static JsonObject game() { return db().getAsJsonObject("game"); }

    static void pineapples(JsonObject u, int delta, String why) {
        u.addProperty("pineapples", n(u, "pineapples") + delta);
        JsonArray a = g(u).getAsJsonArray("activities");
        a.add(o("id", a.size() + 1, "pineapples", (delta >= 0 ? "+" : "") + delta, "date", today(), "activity", why));
    }

    static void coins(JsonObject u, int delta, String why) {
        u.addProperty("coins", n(u, "coins") + delta);
        JsonArray a = g(u).getAsJsonArray("coinLog");
        a.add(o("id", String.valueOf(a.size() + 1), "user_id", s(u, "sso_id"), "activity_coin_setting_id", delta >= 0 ? 1 : 2, "coin", delta,
                "created_at", today(), "updated_at", today(), "sso_id", s(u, "sso_id"), "activity_name", why));
    }

    static int sum(JsonArray a, String key, boolean positive) {
        int t = 0;
        for (JsonElement e : a) { int v = (int) Double.parseDouble(s(e.getAsJsonObject(), key)); if (positive == v > 0) t += Math.abs(v); }
        return t;
    }

    /** Landing data: the fields of both game versions (GameCnyLandingPageResponse and GameLandingModel). */
    static JsonObject landing(JsonObject u) {
        JsonObject gs = g(u);
        int max = n(game(), "energyMax");
        return o("energy", n(gs, "energy"), "energy_remain_time", n(gs, "energy") >= max ? 0 : 600, "time_to_refill", 600, "pineapples", n(u, "pineapples"),
                "is_signed_up", gs.get("is_signed_up"), "user_id", Math.abs(s(u, "sso_id").hashCode() % 100000), "avatar", s(u, "image"),
                "status", true, "play_times", n(gs, "plays"), "watch_times", 0, "remane_times", Math.max(0, max - n(gs, "plays")), "count_final_entry", 0,
                "total_coin", n(u, "coins"), "is_visit_welcome", gs.get("is_visit_welcome"), "exchange_ang_bao_coin", n(game(), "angbaoCost"));
    }

    static JsonObject reward(Req r) {
        String id = r.first("id", "reward_id");
        if (id == null) throw no(400, "id is required");
        for (JsonElement e : game().getAsJsonArray("rewards")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw no(404, "No reward " + id);
    }

    static JsonObject redeemPasscode(Req r, String table) {
        JsonObject u = player(r);
        String code = r.s("passcode", "").trim().toUpperCase(java.util.Locale.ROOT);
        if (code.isEmpty()) throw no(400, "Please enter a passcode");
        JsonObject pc = game().getAsJsonObject(table).getAsJsonObject(code);
        if (pc == null) throw no(400, "Invalid passcode");
        JsonArray used = g(u).getAsJsonArray("passcodes");
        if (used.contains(new JsonPrimitive(code))) throw no(409, "Passcode already redeemed");
        if (table.equals("celebPasscodes") && !s(g(u), "team").isEmpty() && !s(g(u), "team").equals(s(pc, "team"))) throw no(400, "This passcode is for the other team");
        used.add(code);
        if (table.equals("celebPasscodes")) g(u).addProperty("team", s(pc, "team")); // a team's passcode puts the member on that team (the app has no other way to join)
        if (s(pc, "type").equals("energy")) g(u).addProperty("energy", n(g(u), "energy") + n(pc, "value"));
        else pineapples(u, n(pc, "value"), "Passcode " + code);
        return o("reward_value", n(pc, "value"), "user_id", n(landing(u), "user_id"), "error", "", "reward_type", s(pc, "type"), "celeb_team", s(pc, "team"), "passcode", code);
    }

    static JsonObject angbao(Req r) {
        JsonObject u = player(r);
        int cost = n(game(), "angbaoCost");
        if (n(u, "coins") < cost) throw no(400, "You need " + cost + " coins to open an ang bao");
        coins(u, -cost, "Ang bao exchange");
        JsonArray prizes = game().getAsJsonArray("angbaoPrizes");
        JsonObject p = prizes.get(g(u).getAsJsonArray("coinLog").size() % prizes.size()).getAsJsonObject();
        g(u).getAsJsonArray("vouchers").add(s(p, "voucher_id"));
        return o("voucher_id", s(p, "voucher_id"), "prize_name", s(p, "prize_name"), "message", "You won " + s(p, "prize_name"), "image", s(p, "image"), "is_lucky_draw", p.has("lucky"));
    }

    static void register(Map<String, H> t) {
        t.put("game/landing_page", r -> landing(player(r)));
        t.put("game/update_first_page", r -> {
            JsonObject u = player(r);
            g(u).addProperty("is_signed_up", true); g(u).addProperty("is_visit_welcome", true);
            return o("is_signed_up", true, "is_visit_welcome", true);
        });
        t.put("game/celeb_challenge_details", r -> {
            JsonObject u = player(r), c = game().getAsJsonObject("celeb");
            int a = 0, b = 0, pa = 0, pb = 0;
            for (JsonObject x : list("users")) {
                if (!x.getAsJsonObject("game").has("team")) continue;
                String tm = s(x.getAsJsonObject("game"), "team");
                if (tm.equals("A")) { a++; pa += n(x, "pineapples"); } else if (tm.equals("B")) { b++; pb += n(x, "pineapples"); }
            }
            return o("user_id", n(landing(u), "user_id"), "is_joined", !s(g(u), "team").isEmpty(), "week", n(c, "week"), "start_time", s(c, "start"), "end_time", s(c, "end"),
                    "winner_team", "", "remain_start_time", 0, "remain_end_time", 86400, "celeb_a_avatar", c.get("a"), "celeb_b_avatar", c.get("b"),
                    "is_show_pineapples", true, "team_a_pineapples", pa, "team_b_pineapples", pb, "team_a_players", a, "team_b_players", b,
                    "prize_text", s(c, "prize"), "rewarded_team", "", "selected_team", s(g(u), "team").toLowerCase(java.util.Locale.ROOT)); // the app marks the team "a" or "b"
        });
        t.put("game/join_celeb_team", r -> {
            JsonObject u = player(r);
            String team = r.s("celeb_team", "").trim().toUpperCase(java.util.Locale.ROOT);
            if (!team.equals("A") && !team.equals("B")) throw no(400, "celeb_team must be A or B");
            if (!s(g(u), "team").isEmpty() && !s(g(u), "team").equals(team)) throw no(409, "You have already joined team " + s(g(u), "team"));
            g(u).addProperty("team", team);
            return o("is_joined", true);
        });
        t.put("game/redeem_passcode", r -> redeemPasscode(r, "passcodes"));
        t.put("game/redeem_passcode_celeb", r -> redeemPasscode(r, "celebPasscodes"));
        t.put("game/reward_list", r -> {
            JsonObject u = player(r);
            JsonArray rw = new JsonArray();
            for (JsonElement e : game().getAsJsonArray("rewards")) {
                JsonObject x = e.getAsJsonObject();
                boolean got = holds(u, x.get("voucherId"));
                rw.add(o("id", x.get("id"), "title", s(x, "title"), "category", s(x, "category"), "pineapples", n(x, "pineapples"), "voucherId", n(x, "voucherId"),
                        "imgUrl", s(x, "img"), "imgHighlight", s(x, "img"), "offerHighlight", n(x, "pineapples") + " pineapples", "validUpTo", s(x, "valid"),
                        "createdAt", "2024-01-01", "priority", 1, "promoted", false, "isExpired", false, "isFullyRedeemed", false, "isRedeemed", got));
            }
            return o("categories", game().get("rewardCategories"), "rewards", rw);
        });
        t.put("game/reward_detail", r -> {
            JsonObject u = player(r), x = reward(r);
            boolean got = holds(u, x.get("voucherId"));
            return o("id", x.get("id"), "title", s(x, "title"), "name", s(x, "title"), "subTitle", s(x, "category"), "imgUrl", arr(s(x, "img")), "pineapples", n(x, "pineapples"),
                    "highlightText", n(x, "pineapples") + " pineapples", "highlightStyle", "default", "offerHightlight", s(x, "title"), "Term&Conditions", "While stocks last.",
                    "ToEnjoy", "Exchange pineapples for this reward.", "videoUrl", new JsonArray(), "videoEmbedded", new JsonArray(), "isExpired", false,
                    "isFullyRedeemed", false, "isRedeemed", got, "isTapToRedeem", true, "isOfferGeneric", false, "descripton", s(x, "title"), "contact", "",
                    "location", "", "expireTime", s(x, "valid"), "voucherId", n(x, "voucherId"));
        });
        t.put("game/exchange_reward", r -> {
            JsonObject u = player(r), x = reward(r);
            if (n(u, "pineapples") < n(x, "pineapples")) return o("pineapples", 0, "reward_id", n(x, "id"), "voucher_id", 0, "user_id", n(landing(u), "user_id"), "error", "Not enough pineapples");
            pineapples(u, -n(x, "pineapples"), "Exchanged for " + s(x, "title"));
            g(u).getAsJsonArray("vouchers").add(x.get("voucherId"));
            // "pineapples": what the exchange took (the app subtracts it from the balance it shows)
            return o("pineapples", n(x, "pineapples"), "reward_id", n(x, "id"), "voucher_id", n(x, "voucherId"), "user_id", n(landing(u), "user_id"), "error", "");
        });
        t.put("game/highest_score", r -> {
            JsonObject u = player(r);
            // one entry per mini-game (the app reads games 1-3 by position), each game's own highest score
            return o("user_id", n(landing(u), "user_id"), "highest_score", arr(o("score", n(g(u), "score1"), "game_id", 1), o("score", n(g(u), "score2"), "game_id", 2), o("score", n(g(u), "score3"), "game_id", 3)));
        });
        // The mini-game page's score at game over, posted to its config's game_url (BASE_URL + "/api/v1/cny") with the sso_id in Base64.
        t.put("api/v1/cny", r -> {
            r.p.addProperty("sso_id", new String(java.util.Base64.getDecoder().decode(r.s("sso_id", "")), java.nio.charset.StandardCharsets.UTF_8));
            JsonObject u = player(r);
            int score = r.i("score", -1), game = r.i("game_id", 0);
            if (score < 0) throw no(400, "score is required");
            if (game < 1 || game > 3) throw no(400, "game_id must be 1, 2 or 3");
            if (n(g(u), "energy") <= 0) throw no(400, "No energy left");
            g(u).addProperty("energy", n(g(u), "energy") - 1); g(u).addProperty("plays", n(g(u), "plays") + 1);
            if (score > n(g(u), "score" + game)) g(u).addProperty("score" + game, score);
            pineapples(u, score / 10, "Played a game");
            return o("pineapples", n(u, "pineapples"), "energy", n(g(u), "energy"), "energy_remain_time", 600);
        });
        t.put("game/coin_history", r -> {
            JsonObject u = player(r);
            JsonArray log = g(u).getAsJsonArray("coinLog");
            int earned = sum(log, "coin", true), spent = sum(log, "coin", false);
            return o("status", true, "earned_coin", earned, "exchanged_coin", spent, "remained_coin", n(u, "coins"), "total_coin", n(u, "coins"), "coin_history", log);
        });
        t.put("game/activity_history", r -> {
            JsonObject u = player(r);
            JsonArray a = g(u).getAsJsonArray("activities");
            int earned = sum(a, "pineapples", true), spent = sum(a, "pineapples", false);
            return o("pineapples", n(u, "pineapples"), "energy", n(g(u), "energy"), "energy_remain_time", 600, "contribution", earned, "earned", earned,
                    "balance", n(u, "pineapples"), "exchanged", spent, "activities", a);
        });
        t.put("game/merchants", r -> { player(r); return o("merchants", game().get("merchants")); });
        t.put("game/upload_receipt", r -> {
            JsonObject u = player(r);
            for (String k : new String[]{"merchant_id", "transaction_id", "receipt_date", "amount", "receipt_image"}) if (r.first(k) == null) throw no(400, k + " is required");
            JsonObject m = null;
            for (JsonElement e : game().getAsJsonArray("merchants")) if (s(e.getAsJsonObject(), "id").equals(r.s("merchant_id"))) m = e.getAsJsonObject();
            if (m == null) throw no(404, "Unknown merchant");
            String key = r.s("merchant_id") + ":" + r.s("transaction_id");
            if (g(u).getAsJsonArray("receipts").contains(new JsonPrimitive(key))) throw no(409, "This receipt was already uploaded");
            double amount;
            try { amount = Double.parseDouble(r.s("amount")); } catch (NumberFormatException e) { throw no(400, "amount must be a number"); }
            g(u).getAsJsonArray("receipts").add(key);
            int got = (int) Math.floor(amount * d(m, "multiplier"));
            pineapples(u, got, "Receipt at " + s(m, "name"));
            return o("pineapples", n(u, "pineapples"), "earned", got);
        });
        t.put("game/scan_promote_code", r -> {
            JsonObject u = player(r);
            String code = r.s("qr_code", "").trim();
            if (code.isEmpty()) throw no(400, "qr_code is required");
            JsonObject q = game().getAsJsonObject("qrCodes").getAsJsonObject(code);
            if (q == null) throw no(400, "This QR code is not valid");
            if (g(u).getAsJsonArray("qr").contains(new JsonPrimitive(code))) throw no(409, "You have already scanned this QR code");
            g(u).getAsJsonArray("qr").add(code);
            coins(u, n(q, "coins"), "Scanned at " + s(q, "merchant"));
            pineapples(u, n(q, "coins"), "Scanned at " + s(q, "merchant"));
            return o("message", "You earned " + n(q, "coins") + " coins", "coin_earn", s(q, "coins"), "merchant_name", s(q, "merchant"));
        });
        t.put("game/angbao_prize", GameApi::angbao);
    }
}
