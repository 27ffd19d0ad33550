/*
 * Holds a pineapple count, reward, voucher and user IDs and an error string, which Gson maps from
 * the keys named in @SerializedName.
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ExchangeRewardResponse {
    /**
     * The JSON key is plural, while the field and its accessors are singular.
     */
    @SerializedName("pineapples")
    int pineapple;
    public int getPineapple() {
        return pineapple;
    }

    public int getRewardId() {
        return rewardId;
    }

    public int getUserId() {
        return userId;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public String getError() {
        return error;
    }

    public void setPineapple(int pineapple) {
        this.pineapple = pineapple;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public void setError(String error) {
        this.error = error;
    }
    /**
     * The three IDs are primitive ints, so missing keys leave them 0; error has no annotation and
     * maps from "error".
     */
    @SerializedName("reward_id")
    int rewardId;
    @SerializedName("voucher_id")
    int voucherId;
    @SerializedName("user_id")
    int userId;
    String error;
}
