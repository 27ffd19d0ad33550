/*
 * Holds one voucher for display, built only through its constructor. It stores text fields,
 * discount flags and a slide-image list as given.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class VouchersLists implements Serializable {


    /**
     * All sixteen of these are strings, so prices, price_difference and coupons_used need parsing
     * before any comparison or arithmetic.
     */
    public String id, type, title, offer_title, sub_title, sub_title1, event_date_time,original_price, offer_price, price_difference,valid_until, coupons_used, location, terms, to_enjoy, synopsis;
    public Boolean is_price_discount;
    public String voucher_code;
    public Boolean is_text_discount, is_voucher_redeemed;

    /**
     * Starts empty, and no constructor argument fills it, so it stays empty unless a caller adds
     * to it.
     */
    public ArrayList<String> images = new ArrayList<>();
    /**
     * Starts empty, but the constructor replaces it with the caller's list reference, so a null
     * argument leaves it null.
     */
    public ArrayList<String> al_slide_images = new ArrayList<>();
    /**
     * The parameter order differs from the field order: for example, synopsis is the seventh
     * argument and event_date_time the last. The Boolean flags pass through unchecked and may be
     * null.
     */
    public VouchersLists(String id, String type, String title, String offer_title, String sub_title, String sub_title1, String synopsis, Boolean is_price_discount, Boolean is_text_discount, String original_price, String offer_price, ArrayList<String> al_slide_images, String price_difference, String valid_until, String coupons_used, String location, String terms, String to_enjoy,String voucher_code,Boolean is_voucher_redeemed,String event_date_time) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.offer_title = offer_title;
        this.sub_title = sub_title;
        this.sub_title1 = sub_title1;
        this.synopsis = synopsis;
        this.is_price_discount = is_price_discount;
        this.is_text_discount = is_text_discount;
        this.original_price = original_price;
        this.offer_price = offer_price;
        this.al_slide_images = al_slide_images;
        this.price_difference = price_difference;
        this.valid_until = valid_until;
        this.coupons_used = coupons_used;
        this.location = location;
        this.terms = terms;
        this.to_enjoy = to_enjoy;
        this.voucher_code = voucher_code;
        this.is_voucher_redeemed = is_voucher_redeemed;
        this.event_date_time = event_date_time;
    }


}
