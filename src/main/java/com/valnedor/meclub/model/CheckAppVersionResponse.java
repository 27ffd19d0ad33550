/*
 * Wraps a version check result, with Gson mapping the is_valid, error and data keys into fields.
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class CheckAppVersionResponse {
    @SerializedName("is_valid")
    public boolean isValid;
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public CheckAppVersionDataResponse data;

    /**
     * Prints isValid and data only and leaves error out.
     */
    @Override
    public String toString() {
        return "CheckAppVersionResponse{" +
                "isValid=" + isValid +
                ", data=" + data +
                '}';
    }
}
