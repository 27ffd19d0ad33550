/*
 * Turns one offer JSON object into an OfferLists with Gson and appends it to the caller's list,
 * creating the list when needed.
 */
package com.valnedor.meclub.Common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnedor.meclub.model.OfferLists;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parsing helpers shared by the listing screens.
 */
public class Functions {

    /**
     * Adds the offer in the JSON object to the list (a new list when it is null) and returns the
     * list; an offer that does not parse is skipped.
     */
    public static ArrayList<OfferLists> offerListing(JSONObject offerJson, ArrayList<OfferLists> offers) {
        if (offers == null) {
            offers = new ArrayList<>();
        }
        // A null object adds nothing but still returns a non-null list.
        if (offerJson == null) {
            return offers;
        }
        try {
            // fromJson may return null, which adds nothing; a syntax error is caught and likewise
            // leaves the list as it was.
            OfferLists offer = new Gson().fromJson(offerJson.toString(), OfferLists.class);
            if (offer != null) {
                offers.add(offer);
            }
        } catch (JsonSyntaxException e) {
            // skipped
        }
        return offers;
    }
}
