/*
 * Maps a voucher summary from JSON. Each @SerializedName key binds a snake_case name to a
 * camelCase public field, and @Expose marks every field for Gson setups that skip unexposed
 * fields.
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class VoucherModel implements Serializable {
    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("main_heading")
    public String mainHeading;

    @Expose
    @SerializedName("second_line")
    public String secondLine;

    @Expose
    @SerializedName("third_line")
    public String thirdLine;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("to_enjoy")
    public String toEnjoy;

    @Expose
    @SerializedName("voucher_code")
    public String voucherCode;

    /**
     * The flags are Boolean wrappers, so a missing key leaves null, and unboxing a null one inside
     * an if throws NullPointerException.
     */
    @Expose
    @SerializedName("is_price_discount")
    public Boolean isPriceDiscount;

    @Expose
    @SerializedName("is_text_discount")
    public Boolean isTextDiscount;

    @Expose
    @SerializedName("is_offer_generic")
    public Boolean isOfferGeneric;

    @Expose
    @SerializedName("is_offer_unique")
    public Boolean isOfferUnique;

    @Expose
    @SerializedName("voucher_redeemed")
    public Boolean voucherRedeemed;

    @Expose
    @SerializedName("discounted_price")
    public String discountedPrice;

    @Expose
    @SerializedName("original_price")
    public String originalPrice;

    @Expose
    @SerializedName("location")
    public String location;

    @Expose
    @SerializedName("valid_until")
    public String validUntil;

    @Expose
    @SerializedName("synopsis")
    public String synopsis;

    /**
     * The key T_C maps onto a field spelled tC, so a search for the JSON name will not find the
     * field.
     */
    @Expose
    @SerializedName("T_C")
    public String tC;

    /**
     * Kept as a String, so the count arrives as text and needs parsing; Integer.parseInt on a
     * non-numeric value throws NumberFormatException.
     */
    @Expose
    @SerializedName("coupons_used")
    public String couponsUsed;

    /**
     * Null, not empty, when the reply has no images key.
     */
    @Expose
    @SerializedName("images")
    public List<String> images = null;

    @Expose
    @SerializedName("voucher_type")
    public String voucherType;

    @Expose
    @SerializedName("event_date_time")
    public String eventDateTime;

    @Expose
    @SerializedName("merchant_name")
    public String merchantName;
}
