/*
 * Read-only wrapper; getData returns the shared modelNew Data object, or null when the reply has
 * no such key.
 */
package com.valnedor.meclub.model.modelFood;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelNew.Data;

/**
 * Envelope of the dining listing, search and "hungry" replies; its single field is mapped from the
 * "Data" key.
 */
@Keep
public class FoodApiModel {
    private Data Data;

    public Data getData() {
        return Data;
    }
}
