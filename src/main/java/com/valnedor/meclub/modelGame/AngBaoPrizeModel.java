/*
 * Holds one prize record from the server and moves it between Android components. Gson fills the
 * fields from the JSON keys named in each annotation. writeToParcel flattens the fields, and the
 * Parcel constructor rebuilds them when Android calls CREATOR, so both must walk the fields in the
 * same order.
 */
package com.valnedor.meclub.modelGame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AngBaoPrizeModel implements Parcelable{

    @Expose
    @SerializedName("voucher_id")
    public String voucherId;
    @Expose
    @SerializedName("prize_name")
    public String prizeName;
    @Expose
    @SerializedName("message")
    public String message;
    @SerializedName("is_lucky_draw")
    @Expose
    public boolean isLuckyDraw;
    @Expose
    @SerializedName("image")
    private String imageUrl;

    /**
     * Reads voucherId, prizeName, message and imageUrl as strings in that order, then the
     * lucky-draw flag. A new field must be read at the same position where writeToParcel writes
     * it.
     */
    protected AngBaoPrizeModel(Parcel in) {
        voucherId = in.readString();
        prizeName = in.readString();
        message = in.readString();
        imageUrl = in.readString();
        isLuckyDraw = in.readInt() != 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voucherId);
        dest.writeString(prizeName);
        dest.writeString(message);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (isLuckyDraw ? 1 : 0));
    }
}
