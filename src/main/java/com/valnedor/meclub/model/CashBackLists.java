/*
 * Holds one cashback history entry in private fields reached through getters and setters. Either
 * construct it empty and fill it with setters, or pass all five values to the full constructor.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CashBackLists implements Serializable {
    private String date;
    private String activity;
    private String cashback_amount;
    private String cashback_state;
    /**
     * Boxed, so it is null until set, and unboxing it in a condition would then throw
     * NullPointerException.
     */
    private Boolean isEarned;

    /**
     * Leaves every field null.
     */
    public CashBackLists() {

    }

    public String getActivity() {
        return activity;
    }

    public String getCashbackAmount() {
        return cashback_amount;
    }

    public String getCashbackState() {
        return cashback_state;
    }

    public String getDate() {
        return date;
    }

    public Boolean getIsEarned() {
        return isEarned;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * Sets the value that getCashbackAmount returns.
     */
    public void setCashbackAmoun(String cashback_amount) {
        this.cashback_amount = cashback_amount;
    }

    public void setCashbackState(String cashback_state) {
        this.cashback_state = cashback_state;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsEarned(Boolean isEarned) {
        this.isEarned = isEarned;
    }

    public CashBackLists(String date, String activity, String cashback_amount, String cashback_state, Boolean isEarned) {
        this.date = date;
        this.activity = activity;
        this.cashback_amount = cashback_amount;
        this.cashback_state = cashback_state;
        this.isEarned = isEarned;
    }
}
