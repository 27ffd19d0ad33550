/*
 * Gson model of a one-for-one deal with an id, price, validity window, image and redeem flag;
 * toString builds a readable one-line dump of every field.
 */
package com.valnedor.meclub.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OneForOneOffer implements Serializable{

    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("deal_name")
    public String dealName;
    @Expose
    @SerializedName("valid_upto")
    public String validUpto;
    @Expose
    @SerializedName("valid_from")
    public String validFrom;
    @Expose
    @SerializedName("image")
    public String image;
    /**
     * Boxed Boolean, so an absent isRedeem key leaves null rather than false, and unboxing it in a
     * condition would then throw.
     */
    @Expose
    @SerializedName("isRedeem")
    public Boolean isRedeem;

    private static final long serialVersionUID = 5274405673968717668L;

    @Override
    public String toString() {
        // Fields print in a different order than they are declared, with dealName before price;
        // strings are single-quoted and nulls print as null, e.g. id=3, dealName='X',
        // price='null'.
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
