/*
 * Builds, once per process, a fixed table from member-site link paths to integer screen categories
 * and hands the same read-only map to every caller through getInstance and getMap.
 */
package app.ui2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Web link paths of the member site and the screen category each one opens (the categories of
 * AppUtils.getBestFragmentFromCategory). A link is matched against the keys in this order: a key
 * equal to the path (plus query) opens the list screen with no card id; a key contained in the
 * path opens the category with the id that follows it ("/cashback-details/12", or
 * "/feast/1-for-1-details/12", "/travel/hotels-details/12", "/travel/flights-details/12").
 * Detail keys and longer keys come first, so a list key never catches a detail link.
 */
public final class DeepLinkMap {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static final DeepLinkMap INSTANCE = new DeepLinkMap();

    private final Map<String, Integer> map;

    private DeepLinkMap() {
        // LinkedHashMap keeps insertion order, so the order of the puts below is the order in
        // which keys are tried; moving a key above another that it is contained in changes which
        // key a link matches.
        Map<String, Integer> links = new LinkedHashMap<>();
        // detail screens: the id follows the key
        links.put("/feast/1-for-1-details", 1);
        links.put("/book-a-table-details", 2);
        links.put("/travel/hotels-details", 3);
        links.put("/travel/flights-details", 4);
        links.put("/cashback-details", 5);
        links.put("/valnedor-store-details", 6);
        links.put("/story-details", 7);
        links.put("/coupon-details", 8);
        links.put("/send-a-love-details", 9);
        // list screens and tabs: exact paths
        links.put("/feast/1-for-1", 11);
        links.put("/feast/book-a-table", 12);
        links.put("/travel/hotels", 13);
        links.put("/travel/flights", 14);
        links.put("/shop/cashback", 15);
        links.put("/shop/valnedor-store", 16);
        links.put("/stories/food", 17);
        links.put("/stories/travel", 18);
        links.put("/stories/shop", 19);
        links.put("/coupons", 20);
        links.put("/send-a-love", 21);
        links.put("/make-a-wish", 23);
        links.put("/stories", 24);
        links.put("/new-year", 25);
        links.put("/home", 26);
        links.put("/tickets", 27);
        // Wrapped read-only, so a put or remove by a caller throws UnsupportedOperationException
        // and the shared table stays as built.
        map = Collections.unmodifiableMap(links);
    }

    public static DeepLinkMap getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same read-only map on every call, not a copy.
     */
    public Map<String, Integer> getMap() {
        return map;
    }
}
