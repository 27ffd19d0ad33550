/*
 * Holds the full detail of one voucher, with its JSON-style field names stored as public members.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class VoucherDetailResponse implements Serializable {

    public int id;
    public String main_heading;
    public String second_line;
    public String third_line;
    public String type;
    public String synopsis;
    public String discounted_price;
    /**
     * The flags use mixed types: is_price_discount is a String, is_text_discount is a boolean, and
     * is_tap_to_redeem, is_offer_generic and is_offer_unique are ints, so each one is checked
     * differently.
     */
    public String is_price_discount;
    public boolean is_text_discount;
    public boolean fully_redeemed;
    public String original_price;
    public String location;
    public String valid_until;
    public int coupons_used;
    public int total_coupons;
    public String T_C;
    public String offer_link;
    public String voucher_code;
    public boolean is_expired;
    /**
     * Starts as an empty list, so it is non-null unless deserialization or a caller replaces it
     * with null.
     */
    public ArrayList<String> images = new ArrayList<>();
    public boolean voucher_redeemed;
    public int is_tap_to_redeem;
    public String to_enjoy;
    public int is_offer_generic;
    public int is_offer_unique;
    public String merchant_name;
}
