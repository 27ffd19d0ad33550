/*
 * Stand-in for the restaurant booking service's widget, the outside service behind the app's booking
 * page (served beside its restaurant search under /quandoo/):
 *   widget.js         the script the booking page loads (AppUtils.buildWidgetHtml, shown by
 *                     WebViewActivity). It fills the page's widget markup with a booking form, books
 *                     through v1/reservations and then calls the page's JavaScript interfaces the way
 *                     WebViewActivity reads them: getWidgetInfo(info) with the booking's type,
 *                     merchantName, dateTime and capacity, then completeBookNowFood(answer) with
 *                     {"result":{"reservation":{"number":...}}}.
 *   merchants/{id}    a restaurant's booking page, the link of its restaurant search result (MerchantSearchFragment's
 *                     Reserve a table opens it): the widget markup and widget.js for that restaurant.
 *   v1/reservations   books a table (merchantId, capacity, dateTime, member) and answers as above.
 * Reservations are kept with the backend's data (StubServer), so the backend's food-book-now-complete
 * finds the reservation the app reports and the member who made it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubserver.StubServer.*;

final class BookingWidget {
    private BookingWidget() { }

    static boolean handles(String path) {
        return path.equals("widget.js") || path.startsWith("merchants/") || path.replaceFirst("^v1/", "").replaceAll("/+$", "").equals("reservations");
    }

    static Object serve(Req r, String path) {
        if (path.equals("widget.js")) return new Page(SCRIPT.getBytes(StandardCharsets.UTF_8), "application/javascript; charset=utf-8", null);
        if (path.startsWith("merchants/")) {
            JsonObject m = restaurant(path.substring(10));
            return new Page("<html><body data-merchant-id=\"" + s(m, "id") + "\" data-title=\"" + s(m, "name")
                    + "\"><div data-role=\"widget\"></div><script src=\"../widget.js\"></script></body></html>", null);
        }
        return reserve(r);
    }

    static JsonElement reserve(Req r) {
        String merchant = r.need("merchantId");
        JsonObject x = null;
        for (JsonObject y : items("bat", "food11")) if (s(y, "id").equals(merchant)) x = y;
        if (x == null) x = restaurant(merchant);
        int capacity = r.i("capacity", 0);
        if (capacity < 1) throw fail(400, "Missing field: capacity");
        JsonObject res = o("number", "Q" + merchant + "-" + (1001 + reservations().size()), "merchantId", merchant, "merchantName", s(x, x.has("brand") ? "brand" : "name"),
                "capacity", capacity, "dateTime", r.need("dateTime"));
        JsonObject kept = res.deepCopy();
        kept.addProperty("member", r.s("member", ""));
        kept.addProperty("completed", false);
        reservations().add(kept);
        return o("result", o("reservation", res));
    }

    /** A restaurant of the restaurant search, whose page (merchants/{id}, its search result's link) holds the widget. */
    static JsonObject restaurant(String id) {
        for (JsonObject y : list("restaurants")) if (s(y, "id").equals(id.replaceAll("/+$", ""))) return y;
        throw fail(404, "No merchant " + id);
    }

    static JsonArray reservations() {
        if (!db().has("reservations")) db().add("reservations", new JsonArray());
        return db().getAsJsonArray("reservations");
    }

    static JsonObject reservation(String number) {
        for (JsonElement e : reservations()) if (s(e.getAsJsonObject(), "number").equals(number)) return e.getAsJsonObject();
        throw fail(404, "No reservation " + number);
    }

    static final String SCRIPT = String.join("\n",
            "(function () {",
            "  var base = document.currentScript.src.replace(/widget\\.js.*$/, ''), page = document.body.dataset;",
            "  var box = document.querySelector('[data-role=widget]');",
            "  box.innerHTML = '<h3></h3><label>Date <input type=date id=qd></label> <label>Time <input type=time id=qt value=19:00></label>'",
            "    + ' <label>People <input type=number id=qc min=1 value=2></label> <button id=qb>Reserve</button><p id=qm></p>';",
            "  box.querySelector('h3').textContent = page.title || '';",
            "  function $(id) { return document.getElementById(id); }",
            "  $('qb').onclick = function () {",
            "    var x = new XMLHttpRequest();",
            "    x.open('POST', base + 'v1/reservations');",
            "    x.setRequestHeader('Content-Type', 'application/json');",
            "    x.onload = function () {",
            "      if (x.status != 200) { $('qm').textContent = 'Booking failed: ' + x.responseText; return; }",
            "      var rv = JSON.parse(x.responseText).result.reservation;",
            "      if (window.getWidgetInfo) getWidgetInfo.getWidgetInfo(JSON.stringify({type: 'reservation', merchantName: rv.merchantName, dateTime: rv.dateTime, capacity: rv.capacity}));",
            "      if (window.completeBookNowFood) completeBookNowFood.completeBookNowFood(x.responseText);",
            "      $('qm').textContent = 'Booked: ' + rv.number;",
            "    };",
            "    x.send(JSON.stringify({merchantId: page.merchantId, member: page.member, capacity: +$('qc').value,",
            "      dateTime: $('qd').value + 'T' + $('qt').value + ':00+0800'}));",
            "  };",
            "})();");
}
