package com.valnedor.meclub.model.modelFeast;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

/**
 * Widget data for a food booking, read through getters.
 */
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
     * A primitive int, so a missing capacity reads as 0 and cannot be told apart from a real zero.
     */
    @JsonField
    @JsonKeyAlias("capacity")
    private int capacity;
    @JsonField
    @JsonKeyAlias("dateTime")
    private String dateTime;
    @JsonField
    @JsonKeyAlias("merchantName")
    private String merchantName;
    @JsonField
    @JsonKeyAlias("type")
    private String type;


}
