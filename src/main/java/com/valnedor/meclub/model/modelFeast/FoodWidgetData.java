/*
 * Holds the four values of a food widget entry behind plain getters and setters, while Gson fills
 * the private fields directly by reflection, not through the setters. Unlike the other feast
 * models, it is not Serializable, so it cannot travel inside a Java-serialized object graph.
 */
package com.valnedor.meclub.model.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class FoodWidgetData {
    public int getCapacity() {
        return capacity;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getType() {
        return type;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A primitive, so an absent or null key leaves it at 0.
     */
    @Expose
    @SerializedName("capacity")
    private int capacity;
    @Expose
    @SerializedName("dateTime")
    private String dateTime;
    @Expose
    @SerializedName("merchantName")
    private String merchantName;
    @Expose
    @SerializedName("type")
    private String type;


}
