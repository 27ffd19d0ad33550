/*
 * Holds the game landing-page state (energy, two timers, pineapple count, sign-up flag, user id
 * and avatar), read by Gson from snake_case keys and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a pair. The constructor must read the
 * same fields, in the same order and with the same types, that writeToParcel writes, or values
 * land in the wrong fields. The getters and setters only expose the fields and derive or check
 * nothing.
 */
package com.valnedor.meclub.model.modelCny;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class GameCnyLandingPageResponse implements Parcelable{

    /**
     * CREATOR is the static field Android uses to rebuild instances. createFromParcel hands off to
     * the Parcel constructor, and newArray allocates typed arrays for reads of several objects.
     */
    public static final Creator<GameCnyLandingPageResponse> CREATOR = new Creator<GameCnyLandingPageResponse>() {
        @Override
        public GameCnyLandingPageResponse createFromParcel(Parcel in) {
            return new GameCnyLandingPageResponse(in);
        }

        @Override
        public GameCnyLandingPageResponse[] newArray(int size) {
            return new GameCnyLandingPageResponse[size];
        }
    };
    @SerializedName("energy")
    int energy;
    @SerializedName("energy_remain_time")
    int energyRemainTime;
    @SerializedName("time_to_refill")
    int timeToRefill;
    @SerializedName("pineapples")
    int pineapples;
    @SerializedName("is_signed_up")
    boolean isSignedUp;
    @SerializedName("user_id")
    int userId;
    @SerializedName("avatar")
    String avatar;

    /**
     * Reads in the order energy, energyRemainTime, timeToRefill, pineapples, sign-up byte, userId,
     * avatar, which matches writeToParcel. A new field must go at the same position in both
     * methods.
     */
    protected GameCnyLandingPageResponse(Parcel in) {
        energy = in.readInt();
        energyRemainTime = in.readInt();
        timeToRefill = in.readInt();
        pineapples = in.readInt();
        // The flag travels as a byte, so any nonzero byte reads back as true; writeToParcel only
        // ever writes 1 or 0.
        isSignedUp = in.readByte() != 0;
        userId = in.readInt();
        avatar = in.readString();
    }

    public String getAvatar() {
        return avatar;
    }

    public int getEnergy() {
        return energy;
    }

    public int getEnergyRemainTime() {
        return energyRemainTime;
    }

    public int getPineapples() {
        return pineapples;
    }

    public int getTimeToRefill() {
        return timeToRefill;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * The field isSignedUp has the getter isSignedUp and the setter setSignedUp.
     */
    public boolean isSignedUp() {
        return isSignedUp;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setSignedUp(boolean signedUp) {
        isSignedUp = signedUp;
    }

    public void setTimeToRefill(int timeToRefill) {
        this.timeToRefill = timeToRefill;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(energy);
        dest.writeInt(energyRemainTime);
        dest.writeInt(timeToRefill);
        dest.writeInt(pineapples);
        dest.writeByte((byte) (isSignedUp ? 1 : 0));
        dest.writeInt(userId);
        // writeString accepts null, so a missing avatar comes back as null after a round trip.
        dest.writeString(avatar);
    }
}
