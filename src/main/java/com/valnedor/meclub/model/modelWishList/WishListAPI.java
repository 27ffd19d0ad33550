package com.valnedor.meclub.model.modelWishList;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

/**
 * Top-level wrapper whose "Data" key holds the WishList. getData is null when that key is absent.
 */
@Keep
public class WishListAPI {
    @JsonField
    @JsonKeyAlias("Data")
    private WishList data;

    public WishList getData() {
        return data;
    }

    public void setData(WishList data) {
        this.data = data;
    }
}
