/*
 * Top-level wrapper whose only field binds the JSON key Data to a WishList; getData returns null
 * when that key is absent.
 */
package com.valnedor.meclub.model.modelWishList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class WishListAPI {
    @Expose
    @SerializedName("Data")
    private WishList data;

    public WishList getData() {
        return data;
    }

    public void setData(WishList data) {
        this.data = data;
    }
}
