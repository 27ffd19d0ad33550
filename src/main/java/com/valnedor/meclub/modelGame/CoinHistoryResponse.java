/*
 * Maps a coin-balance response: totals for earned, exchanged, remaining and overall coins, a
 * status flag, and a list of coin history entries. Callers read the history through
 * getListHistory, which sorts the stored list in place on each call so that the newest entries
 * come first. Each entry formats itself for display, turning its timestamp into month-day-year
 * form and its coin amount into a string that always carries a sign. The counters and the flag are
 * primitives, so a key that is missing from the response leaves them at 0 or false.
 */
package com.valnedor.meclub.modelGame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.ui2.AppUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class CoinHistoryResponse {

    @SerializedName("earned_coin")
    @Expose
    public int earnedCoin;
    @SerializedName("exchanged_coin")
    @Expose
    public int exchangedCoin;
    @SerializedName("remained_coin")
    @Expose
    public int remainedCoin;
    @SerializedName("total_coin")
    @Expose
    public int totalCoin;
    @SerializedName("status")
    @Expose
    public boolean status;

    @SerializedName("coin_history")
    @Expose
    private List<CoinHistory> history;

    /**
     * Returns the same list instance it sorts, so the reordering is visible to anyone holding that
     * list, and the result is null when the response had no coin_history key.
     */
    public List<CoinHistory> getListHistory() {
        if (history != null) {
            // The date format is created on each call and used only inside this comparator, so no
            // formatter object is shared between calls.
            final DateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Collections.sort(history, (first, second) -> {
                // An entry with no timestamp compares equal to everything and keeps no fixed
                // position in the result.
                if (first.createdAt == null || second.createdAt == null) return 0;
                try {
                    // second before first gives descending order, e.g. "2020-01-02T00:00:00" ahead of
                    // "2020-01-01T00:00:00".
                    return dateformatter.parse(second.createdAt).compareTo(dateformatter.parse(first.createdAt));
                } catch (ParseException e) {
                    // A timestamp that fails to parse is logged, and the pair then counts as equal
                    // instead of aborting the sort.
                    e.printStackTrace();
                }
                return 0;
            });
        }
        return history;
    }

    public static class CoinHistory implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("user_id")
        @Expose
        public String userId;
        @SerializedName("activity_coin_setting_id")
        @Expose
        public int activityId;
        @SerializedName("coin")
        @Expose
        public int coin;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
        @SerializedName("sso_id")
        @Expose
        public String ssoId;
        @SerializedName("activity_name")
        @Expose
        public String activityName;

        public String getCreatedAt() {
            // AppUtils.convertDateFormat receives the raw value together with the input and output
            // patterns, so "2020-03-15T10:00:00" would be shown as "03-15-2020".
            return AppUtils.convertDateFormat(createdAt, "yyyy-MM-dd'T'HH:mm:ss", "MM-dd-yyyy");
        }

        public String getCoinString() {
            // The pattern adds an explicit plus sign to non-negative amounts: 5 becomes "+5", -3
            // becomes "-3" and 0 becomes "+0".
            DecimalFormat decimalFormat = new DecimalFormat("+#;-#");
            return decimalFormat.format(coin);
        }
    }

}
