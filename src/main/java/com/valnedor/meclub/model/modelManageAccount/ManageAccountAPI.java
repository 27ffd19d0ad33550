/*
 * Serves as the top-level response wrapper: Gson puts the JSON object found under the key "Data"
 * into the nested Data.
 */
package com.valnedor.meclub.model.modelManageAccount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ManageAccountAPI implements Serializable {

    @Expose
    @SerializedName("Data")
    public Data data;
}
