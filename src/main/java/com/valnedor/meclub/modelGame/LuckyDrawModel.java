/*
 * Holds a lucky-draw result, made of an integer voucher id and a prize name. Gson fills it, and it
 * is passed between components as a Parcel.
 */
package com.valnedor.meclub.modelGame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class LuckyDrawModel implements Parcelable {
    @Expose
    @SerializedName("voucher_id")
    public int voucherId;
    @Expose
    @SerializedName("prize_name")
    public String prizeName;

    /**
     * Reads the int id and then the name, the same order writeToParcel uses. voucherId is an int
     * here and goes through writeInt and readInt, unlike the string voucherId in AngBaoPrizeModel.
     */
    protected LuckyDrawModel(Parcel in) {
        voucherId = in.readInt();
        prizeName = in.readString();
    }

    public static final Creator<LuckyDrawModel> CREATOR = new Creator<LuckyDrawModel>() {
        @Override
        public LuckyDrawModel createFromParcel(Parcel in) {
            return new LuckyDrawModel(in);
        }

        @Override
        public LuckyDrawModel[] newArray(int size) {
            return new LuckyDrawModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(voucherId);
        dest.writeString(prizeName);
    }

}
