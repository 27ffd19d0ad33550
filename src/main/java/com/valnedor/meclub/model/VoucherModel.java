package com.valnedor.meclub.model;

import V6.JsonField;
import V6.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class VoucherModel implements Serializable {
    @JsonField
    @JsonKeyAlias("id")
    public Integer id;

    @JsonField
    @JsonKeyAlias("main_heading")
    public String mainHeading;

    @JsonField
    @JsonKeyAlias("second_line")
    public String secondLine;

    @JsonField
    @JsonKeyAlias("third_line")
    public String thirdLine;

    @JsonField
    @JsonKeyAlias("type")
    public String type;

    @JsonField
    @JsonKeyAlias("to_enjoy")
    public String toEnjoy;

    @JsonField
    @JsonKeyAlias("voucher_code")
    public String voucherCode;

    /**
     * Boxed Boolean, so a missing flag is null and unboxing it throws.
     */
    @JsonField
    @JsonKeyAlias("is_price_discount")
    public Boolean isPriceDiscount;

    @JsonField
    @JsonKeyAlias("is_text_discount")
    public Boolean isTextDiscount;

    @JsonField
    @JsonKeyAlias("is_offer_generic")
    public Boolean isOfferGeneric;

    @JsonField
    @JsonKeyAlias("is_offer_unique")
    public Boolean isOfferUnique;

    @JsonField
    @JsonKeyAlias("voucher_redeemed")
    public Boolean voucherRedeemed;

    @JsonField
    @JsonKeyAlias("discounted_price")
    public String discountedPrice;

    @JsonField
    @JsonKeyAlias("original_price")
    public String originalPrice;

    @JsonField
    @JsonKeyAlias("location")
    public String location;

    @JsonField
    @JsonKeyAlias("valid_until")
    public String validUntil;

    @JsonField
    @JsonKeyAlias("synopsis")
    public String synopsis;

    /**
     * Key is T_C; the field is tC.
     */
    @JsonField
    @JsonKeyAlias("T_C")
    public String tC;

    /**
     * A string here, while VoucherDetailResponse uses an int.
     */
    @JsonField
    @JsonKeyAlias("coupons_used")
    public String couponsUsed;

    @JsonField
    @JsonKeyAlias("images")
    public List<String> images = null;

    @JsonField
    @JsonKeyAlias("voucher_type")
    public String voucherType;

    @JsonField
    @JsonKeyAlias("event_date_time")
    public String eventDateTime;

    @JsonField
    @JsonKeyAlias("merchant_name")
    public String merchantName;
}
