/*
 * Gson response wrapper that holds the Send-a-Love detail object from the JSON "Data" key, with a
 * getter and setter.
 */
package com.valnedor.meclub.modelSendALove;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnedor.meclub.model.modelSendALove.DataSendAloveDetails;

public class SendALoveDetailsAPI {

    @SerializedName("Data")
    @Expose
    private DataSendAloveDetails data;

    public DataSendAloveDetails getData() {
        return data;
    }

    public void setData(DataSendAloveDetails data) {
        this.data = data;
    }

}
