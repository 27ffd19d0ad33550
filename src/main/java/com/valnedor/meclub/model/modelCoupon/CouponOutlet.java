/*
 * Read-only model whose two fields both carry @Expose, so Gson fills them even when it is set to
 * require that annotation.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One outlet where a coupon can be redeemed (an entry of the detail's "outlets").
 */
@Keep
public class CouponOutlet implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Either the "name" key or the "outletName" key fills this field.
     */
    @Expose
    @SerializedName(value = "name", alternate = {"outletName"})
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
