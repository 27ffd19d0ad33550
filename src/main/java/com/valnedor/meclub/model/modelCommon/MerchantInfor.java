/*
 * Describes one merchant: its id, name, address and phone, plus a nested OpeningTimes and a list
 * of Document entries. Gson builds the nested objects from the "openingTimes" and "document" keys.
 */
package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelFeast.Document;

import java.io.Serializable;
import java.util.List;

@Keep
public class MerchantInfor implements Serializable
{

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * An absent "openingTimes" key leaves this null, so callers must check before reading any day
     * list.
     */
    @Expose
    @SerializedName("openingTimes")
    public OpeningTimes openingTimes;

    @Expose
    @SerializedName("phone")
    public String phone;

    /**
     * Stays null, not empty, when the key is missing.
     */
    @Expose
    @SerializedName("document")
    public List<Document> document = null;

    private final static long serialVersionUID = 5243384006809616950L;

}
