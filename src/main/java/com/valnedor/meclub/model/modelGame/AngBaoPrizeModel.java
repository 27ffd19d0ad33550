/*
 * Carries one prize result. Gson fills each field from the snake_case key named on it, and the
 * object travels between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the five values in the same order, or fields read back shifted.
 */
package com.valnedor.meclub.model.modelGame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class AngBaoPrizeModel implements Parcelable {
    @Expose
    @SerializedName("voucher_id")
    public String voucherId;

    @Expose
    @SerializedName("prize_name")
    public String prizeName;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("image")
    private String imageUrl;

    @Expose
    @SerializedName("is_lucky_draw")
    public boolean isLuckyDraw;

    protected AngBaoPrizeModel(Parcel in) {
        voucherId = in.readString();
        prizeName = in.readString();
        message = in.readString();
        imageUrl = in.readString();
        // The flag is written as 1 or 0, and any nonzero value read back counts as true.
        isLuckyDraw = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voucherId);
        dest.writeString(prizeName);
        dest.writeString(message);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (isLuckyDraw ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static factory the Parcelable mechanism looks up to rebuild single instances
     * and arrays.
     */
    public static final Creator<AngBaoPrizeModel> CREATOR = new Creator<AngBaoPrizeModel>() {
        @Override
        public AngBaoPrizeModel createFromParcel(Parcel in) {
            return new AngBaoPrizeModel(in);
        }

        @Override
        public AngBaoPrizeModel[] newArray(int size) {
            return new AngBaoPrizeModel[size];
        }
    };
}
