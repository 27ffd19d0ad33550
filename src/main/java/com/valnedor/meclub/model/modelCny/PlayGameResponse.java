/*
 * Carries the pineapple count, energy and energy remaining time as ints, each 0 when its key is
 * absent. ActivityHistoryListResponse extends this class, so renaming these fields or their keys
 * also changes how that response is parsed.
 */
package com.valnedor.meclub.model.modelCny;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class PlayGameResponse {

    @SerializedName("pineapples")
    int pineapples;
    @SerializedName("energy")
    int energy;
    @SerializedName("energy_remain_time")
    int energyRemainTime;

    public int getEnergy() {
        return energy;
    }

    public int getEnergyRemainTime() {
        return energyRemainTime;
    }

    public int getPineapples() {
        return pineapples;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setEnergyRemainTime(int energyRemainTime) {
        this.energyRemainTime = energyRemainTime;
    }

    public void setPineapples(int pineapples) {
        this.pineapples = pineapples;
    }
}
