/*
 * Shares its Data type with the dining envelope; getData returns null when the key is missing.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

/**
 * Envelope of the home page reply (welcomepage); its single field is mapped from the "Data" key.
 */
@Keep
public class HomeApiModelNew {
    private Data Data;

    public Data getData() {
        return Data;
    }
}
