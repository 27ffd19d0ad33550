/*
 * Holds the OS type, required app version and required build number, which Gson maps from
 * snake_case keys. All three are strings, so comparing them as numbers needs parsing first: as
 * strings, "10" sorts before "9".
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class CheckAppVersionDataResponse {
    @SerializedName("os_type")
    public String osType;
    @SerializedName("required_app_version")
    public String requiredAppVersion;
    @SerializedName("required_build_number")
    public String requiredBuildNumber;

    @Override
    public String toString() {
        return "CheckAppVersionDataResponse{" +
                "osType='" + osType + '\'' +
                ", requiredAppVersion='" + requiredAppVersion + '\'' +
                ", requiredBuildNumber='" + requiredBuildNumber + '\'' +
                '}';
    }
}
