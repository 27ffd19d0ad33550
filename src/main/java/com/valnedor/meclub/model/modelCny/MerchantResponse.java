/*
 * Describes one merchant with an id, a display name and a float multiplier, read by Gson from the
 * keys id, name and multiplier.
 */
package com.valnedor.meclub.model.modelCny;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class MerchantResponse {

    @SerializedName("id")
    int id;
    @SerializedName("multiplier")
    float multiplier;
    @SerializedName("name")
    String name;

    public int getId() {
        return id;
    }

    public float getMultiplier() {
        return multiplier;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMultiplier(float multiplier) {
        this.multiplier = multiplier;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only the name, so any view that renders items through toString shows the merchant
     * name; a null name makes this return null.
     */
    @Override
    public String toString() {
        return name;
    }
}
