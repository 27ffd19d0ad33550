/*
 * Extends PlayGameResponse, so one parsed reply holds the inherited pineapples, energy and
 * energy_remain_time values. Next to these it holds the contribution, earned, balance and
 * exchanged totals and the list of ActivityHistoryItem rows.
 */
package com.valnedor.meclub.model.modelCny;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ActivityHistoryListResponse extends PlayGameResponse {

    /**
     * The totals are primitive ints, so a missing key leaves 0, which looks the same as a real
     * zero.
     */
    @SerializedName("contribution")
    int contribution;
    @SerializedName("earned")
    int earned;
    @SerializedName("balance")
    int balance;
    @SerializedName("exchanged")
    int exchanged;

    /**
     * activities stays null when the key is missing, not empty, so check it before iterating.
     */
    @SerializedName("activities")
    List<ActivityHistoryItem> activities;

    public List<ActivityHistoryItem> getActivities() {
        return activities;
    }

    public int getBalance() {
        return balance;
    }

    public int getContribution() {
        return contribution;
    }

    public int getEarned() {
        return earned;
    }

    public int getExchanged() {
        return exchanged;
    }

    public void setActivities(List<ActivityHistoryItem> activities) {
        this.activities = activities;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setEarned(int earned) {
        this.earned = earned;
    }

    public void setExchanged(int exchanged) {
        this.exchanged = exchanged;
    }
}
