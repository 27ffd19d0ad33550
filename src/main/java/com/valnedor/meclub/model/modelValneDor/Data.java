/*
 * Models the Data object of an offer detail response as Gson reads it: offer and brand text, price
 * and cashback amounts, purchase and wishlist flags, expiry, links, media URL lists, similar
 * offers and shop stories. Each instance field maps to a JSON key through @SerializedName, and
 * detail accepts either of two keys. Boxed fields (Integer, Double, Boolean) stay null when their
 * key is absent. The int and boolean fields stay 0 or false instead, so for those an absent key
 * looks the same as a zero or false value.
 */
package com.valnedor.meclub.model.modelValneDor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelCommon.SimilarOffer;

import java.io.Serializable;
import java.util.List;

@Keep
public class Data implements Serializable {

  /**
   * The fixed value lets Java serialization keep reading stored instances after compatible edits
   * to the class, while changing it makes earlier serialized forms fail to load.
   */
  private final static long serialVersionUID = 2674023915357054196L;

  @Expose
  @SerializedName("id")
  public Integer id;
  @Expose
  @SerializedName("campaignName")
  public String campaignName;
  @Expose
  @SerializedName("offerName")
  public String offerName;
  @Expose
  @SerializedName("brandName")
  public String brandName;
  @Expose
  @SerializedName("price")
  public Double price;
  @Expose
  @SerializedName("offer_type_id")
  public int offerTypeId;
  @Expose
  @SerializedName("quantity")
  public int quantity;
  @Expose
  @SerializedName("availablePurchase")
  public Boolean availablePurchase;
  @Expose
  @SerializedName("availableWishlist")
  public boolean availableWishlist;
  /**
   * Gson fills this field from either "Detail" or "Details" in the input and always writes it back
   * under "Detail".
   */
  @Expose
  @SerializedName(alternate = "Details", value = "Detail")
  public String detail;
  @Expose
  @SerializedName("cashback")
  public Double cashback;
  @Expose
  @SerializedName("expired_date")
  public String expiredDate;
  @Expose
  @SerializedName("expireTime")
  public String expiredTime;
  @Expose
  @SerializedName("allowCashbackPayment")
  public boolean allowCashbackPayment;
  @Expose
  @SerializedName("paymentDeliveryInfo")
  public Boolean paymentDeliveryInfo;
  @Expose
  @SerializedName("link")
  public String link;
  @Expose
  @SerializedName("linkShare")
  public String linkShare;
  @Expose
  @SerializedName("offerHightlight")
  public String offerHightlight;
  @Expose
  @SerializedName("publishDate")
  public String publishDate;
  @Expose
  @SerializedName("offerHighlight")
  public String offerHighlight;
  @Expose
  @SerializedName("email")
  public String email;
  @Expose
  @SerializedName("brandHighlight")
  public String brandHighlight;
  @Expose
  @SerializedName("brandDescription")
  public String brandDescription;
  /**
   * The lists start as null and stay null when their key is missing, as do the other lists below,
   * so check for null before iterating.
   */
  @Expose
  @SerializedName("imgUrl")
  public List<String> imgUrl = null;
  @Expose
  @SerializedName("title")
  public String title;
  @Expose
  @SerializedName("subTitle")
  public String subTitle;
  @Expose
  @SerializedName("description")
  public String description;
  /**
   * The key "T&C" is not a legal Java identifier, so only the annotation can connect it to tC.
   */
  @Expose
  @SerializedName("T&C")
  public String tC;
  @Expose
  @SerializedName("videoUrl")
  public List<String> videoUrl = null;
  @Expose
  @SerializedName("videoEmbedded")
  public List<String> videoEmbedded = null;
  @Expose
  @SerializedName("toEnjoy")
  public String toEnjoy;
  @Expose
  @SerializedName("similar_offers")
  public List<SimilarOffer> similarOffers = null;
  @Expose
  @SerializedName("shop_stories")
  public List<ShopStory> shopStories = null;
  @Expose
  @SerializedName("paymentMessage")
  public String paymentMessage;

}
