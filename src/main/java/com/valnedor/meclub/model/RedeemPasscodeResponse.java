/*
 * Holds a passcode-redeem reply. Gson @SerializedName keys map the snake_case JSON names onto
 * camelCase package-private fields, which are read and written through getters and setters.
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * Unlike most classes in this package it does not implement Serializable, so it cannot be written
 * through Java serialization.
 */
@Keep
public class RedeemPasscodeResponse {

    /**
     * A primitive int: when reward_value is missing or null, Gson leaves it at 0, so a zero value
     * cannot be told apart from an absent one.
     */
    @SerializedName("reward_value")
    int rewardValue;

    @SerializedName("user_id")
    int userId;

    /**
     * Null when the reply has no error key, which lets callers tell a failed reply from a
     * successful one only by checking for null.
     */
    @SerializedName("error")
    String error;

    @SerializedName("reward_type")
    String rewardType;

    @SerializedName("celeb_team")
    String celebTeam;

    @SerializedName("passcode")
    String passcode;

    public int getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getCelebTeam() {
        return celebTeam;
    }

    public void setCelebTeam(String celebTeam) {
        this.celebTeam = celebTeam;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }
}
