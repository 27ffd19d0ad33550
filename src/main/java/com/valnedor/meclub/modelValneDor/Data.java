package com.valnedor.meclub.modelValneDor;

import V6.a_2;
import V6.c_2;

import androidx.annotation.Keep;

import com.valnedor.meclub.modelCommon.SimilarOffer;

import java.io.Serializable;
import java.util.List;

/**
 * Offer detail model; mixes boxed and primitive types, so absent values differ by field.
 */
@Keep
public class Data implements Serializable {
    /**
     * Boxed id is null when missing, unlike quantity and offerTypeId.
     */
    @c_2("id")
    @a_2
    public Integer id;

    @c_2("email")
    @a_2
    public String email;

    @c_2("link")
    @a_2
    public String link;

    /**
     * Accepts both "Detail" and "Details" as keys for the same field.
     */
    @c_2(alternate = "Details", value = "Detail")
    @a_2
    public String detail;

    @c_2("title")
    @a_2
    public String title;

    @c_2("imgUrl")
    @a_2
    public List<String> imgUrl = null;

    @c_2("subTitle")
    @a_2
    public String subTitle;

    /**
     * Key contains an ampersand; the field name cannot mirror it.
     */
    @c_2("T&C")
    @a_2
    public String tC;

    @c_2("publishDate")
    @a_2
    public String publishDate;

    @c_2("expired_date")
    @a_2
    public String expiredDate;

    @c_2("offerHightlight")
    @a_2
    public String offerHightlight;

    /**
     * Primitive: a missing quantity reads as 0, indistinguishable from a real zero.
     */
    @c_2("quantity")
    @a_2
    public int quantity;

    @c_2("price")
    @a_2
    public Double price;

    @c_2("cashback")
    @a_2
    public Double cashback;

    @c_2("description")
    @a_2
    public String description;

    @c_2("linkShare")
    @a_2
    public String linkShare;

    @c_2("offer_type_id")
    @a_2
    public int offerTypeId;

    /**
     * Primitive: missing means false.
     */
    @c_2("availableWishlist")
    @a_2
    public boolean availableWishlist;

    @c_2("toEnjoy")
    @a_2
    public String toEnjoy;

    @c_2("similar_offers")
    @a_2
    public List<SimilarOffer> similarOffers = null;

    @c_2("shop_stories")
    @a_2
    public List<ShopStory> shopStories = null;

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 2674023915357054196L;
}
