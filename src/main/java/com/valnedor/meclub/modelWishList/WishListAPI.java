package com.valnedor.meclub.modelWishList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 
 * This class implemented for wish list.
 *
 */
public class WishListAPI {

    /**
     * The wish-list payload sits under the capitalised "Data" key; when it is absent, getData
     * returns null.
     */
    @SerializedName("Data")
    @Expose
    private WishList data;

    /**
     * 
     * @return
     *     The data
     */
    public WishList getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The Data
     */
    public void setData(WishList data) {
        this.data = data;
    }

}
