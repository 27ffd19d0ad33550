/*
 * Holds one outlet's redemption data for a coupon: the outlet id, partner code, name, voucher id,
 * and the barcode and QR code values with their images. Fields are private and reached through
 * getters and setters, while Gson writes them directly by reflection from the annotated keys.
 */
package com.valnedor.meclub.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CouponOutletDetail implements Serializable {

    /**
     * The JSON key id lands in outletID; getId and setId are its accessors, so both code and JSON
     * call it id.
     */
    @Expose
    @SerializedName("id")
    private int outletID;

    @Expose
    @SerializedName("partnerCode")
    private String partnerCode;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("barcode")
    private String barcode;

    /**
     * qrCode is set only by deserialization; no accessor here reads or writes it.
     */
    @Expose
    @SerializedName("qrCode")
    private String qrCode;

    /**
     * Primitive int, so a missing voucherId reads as 0, which callers cannot tell apart from a
     * real zero.
     */
    @Expose
    @SerializedName("voucherId")
    private int voucherId;

    @Expose
    @SerializedName("qrCodeImage")
    private String qrcodeImage;

    @Expose
    @SerializedName("barcodeImage")
    private String barcodeImage;

    public String getBarcode() {
        return barcode;
    }

    public String getBarcodeImage() {
        return barcodeImage;
    }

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

    public void setId(int outletID) {
        this.outletID = outletID;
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
