/*
 * Holds the user's game landing state: play, watch and remaining counts, the final-entry count,
 * the coin balance, whether the welcome step was visited and the coins needed for exchange. Gson
 * fills the private fields from JSON, and callers only read them through getters. Parcel support
 * moves the object between components, with the same field order on write and read.
 */
package com.valnedor.meclub.modelGame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class GameLandingModel implements Parcelable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("play_times")
    private int playTimes;
    @Expose
    @SerializedName("watch_times")
    private int watchTimes;
    /**
     * Gson fills this from the JSON key remane_times exactly as spelled. If the key string
     * changed, Gson would no longer fill this field.
     */
    @Expose
    @SerializedName("remane_times")
    private int remainTimes;
    @SerializedName("count_final_entry")
    @Expose
    private int countFinalEntry = 0;
    @Expose
    @SerializedName("total_coin")
    private int totalCoin = 0;
    @Expose
    @SerializedName("is_visit_welcome")
    private boolean isVisitedWelcome;
    @Expose
    @SerializedName("exchange_ang_bao_coin")
    private int numberOfCoinForExchange;


    /**
     * Reads back exactly the sequence that writeToParcel writes. status and isVisitedWelcome come
     * from single bytes, where any nonzero value means true.
     */
    protected GameLandingModel(Parcel in) {
        status = in.readByte() != 0;
        playTimes = in.readInt();
        watchTimes = in.readInt();
        remainTimes = in.readInt();
        countFinalEntry = in.readInt();
        totalCoin = in.readInt();
        isVisitedWelcome = in.readByte() != 0;
        numberOfCoinForExchange = in.readInt();
    }

    public int getCountFinalEntry() {
        return countFinalEntry;
    }

    public int getNumberOfCoinForExchange() {
        return numberOfCoinForExchange;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    /**
     * Clamps the balance at zero: a stored totalCoin of -5 returns 0, and 12 returns 12.
     * writeToParcel stores the raw value, negative or not.
     */
    public int getTotalCoin() {
        if (totalCoin > 0) {
            return totalCoin;
        } else {
            return 0;
        }
    }

    public int getWatchTimes() {
        return watchTimes;
    }

    public boolean isVisitedWelcome() {
        return isVisitedWelcome;
    }

    public static final Creator<GameLandingModel> CREATOR = new Creator<GameLandingModel>() {
        @Override
        public GameLandingModel createFromParcel(Parcel in) {
            return new GameLandingModel(in);
        }

        @Override
        public GameLandingModel[] newArray(int size) {
            return new GameLandingModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same order as the Parcel constructor, with each boolean packed into a single byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeInt(playTimes);
        dest.writeInt(watchTimes);
        dest.writeInt(remainTimes);
        dest.writeInt(countFinalEntry);
        dest.writeInt(totalCoin);
        dest.writeByte((byte) (isVisitedWelcome ? 1 : 0));
        dest.writeInt(numberOfCoinForExchange);
    }
}
