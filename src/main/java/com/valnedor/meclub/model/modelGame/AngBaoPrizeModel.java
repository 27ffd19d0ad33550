package com.valnedor.meclub.model.modelGame;

import json.JsonField;
import json.JsonKeyAlias;

import android.os.Parcel;
import android.os.Parcelable;

public class AngBaoPrizeModel implements Parcelable {
    @JsonField
    @JsonKeyAlias("voucher_id")
    public String voucherId;

    @JsonField
    @JsonKeyAlias("prize_name")
    public String prizeName;

    @JsonField
    @JsonKeyAlias("message")
    public String message;

    /**
     * Private, unlike the other mapped fields, and it has no accessor here.
     */
    @JsonField
    @JsonKeyAlias("image")
    private String imageUrl;

    @JsonField
    @JsonKeyAlias("is_lucky_draw")
    public boolean isLuckyDraw;

    /**
     * Reads follow the order used in writeToParcel: voucherId, prizeName, message, imageUrl, then
     * the flag. Reordering either side without the other shifts every later value.
     */
    protected AngBaoPrizeModel(Parcel in) {
        voucherId = in.readString();
        prizeName = in.readString();
        message = in.readString();
        imageUrl = in.readString();
        isLuckyDraw = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor.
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
