/*
 * Models one one-for-one deal: id, name, price, validity window, image and redemption flag, all as
 * Gson reads them. Prices and dates stay raw strings with no parsing.
 */
package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OneForOneOffer implements Serializable {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("deal_name")
    public String dealName;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("valid_from")
    public String validFrom;

    @Expose
    @SerializedName("valid_upto")
    public String validUpto;

    @Expose
    @SerializedName("image")
    public String image;

    /**
     * A Boolean wrapper, so a missing "isRedeem" leaves null rather than false, and unboxing it
     * without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("isRedeem")
    public Boolean isRedeem;

    private final static long serialVersionUID = 5274405673968717668L;

    /**
     * Lists all seven fields in declaration order and prints "null" for any that is unset, e.g.
     * isRedeem=null when the key was absent.
     */
    @Override
    public String toString() {
        return "OneForOneOffer{" +
                "id=" + id +
                ", dealName='" + dealName + '\'' +
                ", price='" + price + '\'' +
                ", validFrom='" + validFrom + '\'' +
                ", validUpto='" + validUpto + '\'' +
                ", image='" + image + '\'' +
                ", isRedeem=" + isRedeem +
                '}';
    }
}
