package com.valnedor.meclub.model.modelAccount;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelNew.Data;

@Keep
/**
 * Class Name     : AccountSubMenuApiModel
 * Application    : MeClub Application
 * Description    : This class holds the AccountSubMenu API  information and
 * its getters and setters
 */
public class AccountSubMenuApiModel {

    /**
     * The field carries no SerializedName, so Gson reads it from the JSON key "Data", matching the
     * field name exactly, including the capital letter.
     */
    private Data Data;

    /**
     * Method Name          - getData()
     * Parameter passed     - _
     * Parameter returned   - data object
     * Logic Description    - getter of data object
     **/
    public Data getData() {
        // Returns null when the response had no "Data" key.
        return Data;
    }

    /**
     * Method Name          - setData()
     * Parameter passed     - data object
     * Parameter returned   - _
     * Logic Description    - setter of data variable
     **/
    public void setData(Data data) {
        Data = data;
    }
}
