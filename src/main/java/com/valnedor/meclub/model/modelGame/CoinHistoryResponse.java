/*
 * Holds a parsed coin history reply: a status flag, the history entries as untyped objects and
 * four coin counts. Gson fills each field from the key named on it.
 */
package com.valnedor.meclub.model.modelGame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinHistoryResponse {
    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("coin_history")
    private List<Object> history;

    /**
     * The counts are plain ints, so a key missing from the reply leaves them at 0, not null.
     */
    @Expose
    @SerializedName("total_coin")
    public int totalCoin;

    @Expose
    @SerializedName("exchanged_coin")
    public int exchangedCoin;

    @Expose
    @SerializedName("remained_coin")
    public int remainedCoin;

    @Expose
    @SerializedName("earned_coin")
    public int earnedCoin;

}
