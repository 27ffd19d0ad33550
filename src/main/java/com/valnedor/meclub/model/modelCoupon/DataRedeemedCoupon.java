/*
 * Carries the outcome of a redeem request as Gson reads it: a status flag, a redeem flag, and a
 * header plus message text. Both flags read as false when their keys are absent.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DataRedeemedCoupon implements Serializable {
    @Expose
    @SerializedName("status")
    private boolean status;
    /**
     * The key "redeem" fills isRedeemed, which is separate from status.
     */
    @Expose
    @SerializedName("redeem")
    private boolean isRedeemed;
    /**
     * Read from the short key "mgs"; likewise "mgs_header" fills msgHeader.
     */
    @Expose
    @SerializedName("mgs")
    private String message;
    @Expose
    @SerializedName("mgs_header")
    private String msgHeader;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isRedeemed() {
        return isRedeemed;
    }

    public void setRedeemed(boolean redeemed) {
        isRedeemed = redeemed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsgHeader() {
        return msgHeader;
    }

    public void setMsgHeader(String msgHeader) {
        this.msgHeader = msgHeader;
    }
}
