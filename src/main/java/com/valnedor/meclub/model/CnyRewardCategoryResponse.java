/*
 * Gson fills the category names and rewards from the "categories" and "rewards" keys, and the
 * getters return those same lists.
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CnyRewardCategoryResponse {
    @SerializedName("categories")
    List<String> categories;

    public List<String> getCategories() {
        return categories;
    }

    public List<CnyRewardResponse> getReward() {
        return reward;
    }

    @SerializedName("rewards")
    List<CnyRewardResponse> reward;
}
