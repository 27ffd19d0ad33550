/*
 * Adds public brand and offer fields to those inherited from the feast Data model, so a single
 * parse fills both sets.
 */
package com.valnedor.meclub.model.modelOneForOne;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnedor.meclub.model.modelCommon.OneForOneOffer;
import com.valnedor.meclub.model.modelFeast.Data;

import java.util.List;

/**
 * A 1-for-1 deal's detail: the feast detail fields plus the brand texts, the deals it offers and
 * the partner code that the outlet staff key in to confirm a redemption.
 */
@Keep
public class OneForOneData extends Data {

    @Expose
    @SerializedName("offerName")
    public String offerName;
    @Expose
    @SerializedName("offerHighlight")
    public String offerHighlight;
    @Expose
    @SerializedName("brandName")
    public String brandName;
    @Expose
    @SerializedName("brandHighlight")
    public String brandHighlight;
    @Expose
    @SerializedName("brandDescription")
    public String brandDescription;
    @Expose
    @SerializedName("partnerCode")
    public String partnerCode;
    /**
     * The only field here whose JSON key differs from its Java name.
     */
    @Expose
    @SerializedName("oneForOne_offers")
    public List<OneForOneOffer> oneForOneOffers;
}
