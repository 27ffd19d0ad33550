/*
 * Holds the redemption details for one coupon at one outlet: outlet id and name, partner code,
 * voucher id, barcode and QR code values, and URLs or data for their images. Private fields sit
 * behind getters and setters, but Gson fills them directly by reflection.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CouponOutletDetail implements Serializable {

    @Expose
    @SerializedName("barcode")
    private String barcode;

    @Expose
    @SerializedName("barcodeImage")
    private String barcodeImage;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Filled from the JSON key "id" but named outletID in Java; getId and setId read and write
     * this field.
     */
    @Expose
    @SerializedName("id")
    private int outletID;

    @Expose
    @SerializedName("partnerCode")
    private String partnerCode;


    @Expose
    @SerializedName("qrCode")
    private String qrCode;

    /**
     * The JSON key is "qrCodeImage" with a capital C, while the field and its accessors use
     * "qrcode".
     */
    @Expose
    @SerializedName("qrCodeImage")
    private String qrcodeImage;


    /**
     * A primitive, so an absent key leaves 0, which callers cannot tell apart from a real voucher
     * id of 0.
     */
    @Expose
    @SerializedName("voucherId")
    private int voucherId;

    public String getBarcode() {
        return barcode;
    }

    public String getBarcodeImage() {
        return barcodeImage;
    }

    /**
     * Returns outletID, the outlet's id from the JSON "id" key, not the voucher id.
     */
    public int getId() {
        return outletID;
    }

    public String getName() {
        return name;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getQrcodeImage() {
        return qrcodeImage;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBarcodeImage(String barcodeImage) {
        this.barcodeImage = barcodeImage;
    }

    public void setId(int id) {
        this.outletID = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setQrcodeImage(String qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }
}
