/*
 * Holds a reward-exchange reply, with Gson @SerializedName keys mapping snake_case JSON names onto
 * int fields reached through getters and setters.
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class RewardExchangeResponse {


    /**
     * All four fields are primitive ints, so any key missing from the reply reads back as 0
     * through its getter.
     */
    @SerializedName("user_id")
    int userId;
    @SerializedName("reward_id")
    int rewardId;

    @SerializedName("pineapples")
    int pineapples;

    @SerializedName("voucher_id")
    int voucherId;

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPineapples() {
        return pineapples;
    }

    public void setPineapples(int pineapples) {
        this.pineapples = pineapples;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }


}
