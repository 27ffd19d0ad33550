/*
 * Wraps the "merchants" JSON array as a list of MerchantResponse. There is no setter, and the list
 * is null when the key is absent.
 */
package com.valnedor.meclub.model.modelCny;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantsResponse {

    @SerializedName("merchants")
    List<MerchantResponse> merchants;

    public List<MerchantResponse> getMerchants() {
        return merchants;
    }

}
