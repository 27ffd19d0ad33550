/*
 * The field's own name, Data, is what binds it to the reply's "Data" key, so renaming it leaves
 * getData null.
 */
package com.valnedor.meclub.model.modelShop;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelNew.Data;

/**
 * Envelope of the shop listing reply; its single field is mapped from the "Data" key.
 */
@Keep
public class ShopApiModel {
    private Data Data;

    public Data getData() {
        return Data;
    }
}
