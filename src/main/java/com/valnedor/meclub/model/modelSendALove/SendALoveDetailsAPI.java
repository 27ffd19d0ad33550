/*
 * Gson envelope for the detail reply: the show's fields sit under the "Data" key, which data
 * receives, and nothing else is read.
 */
package com.valnedor.meclub.model.modelSendALove;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One send-a-love show in detail (send_a_love_mobile/{id}).
 */
@Keep
public class SendALoveDetailsAPI {
    @SerializedName("Data")
    private DataSendAloveDetails data;

    public DataSendAloveDetails getData() {
        return data;
    }
}
