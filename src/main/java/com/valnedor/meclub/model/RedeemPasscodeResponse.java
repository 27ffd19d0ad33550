package com.valnedor.meclub.model;

import V6.JsonKeyAlias;

import androidx.annotation.Keep;

@Keep
public class RedeemPasscodeResponse {

    /**
     * A missing reward_value reads as 0, the default for int.
     */
    @JsonKeyAlias("reward_value")
    int rewardValue;

    @JsonKeyAlias("user_id")
    int userId;

    /**
     * An error string may arrive in place of reward data, and the reward ints then stay 0.
     */
    @JsonKeyAlias("error")
    String error;

    @JsonKeyAlias("reward_type")
    String rewardType;

    @JsonKeyAlias("celeb_team")
    String celebTeam;

    @JsonKeyAlias("passcode")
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
