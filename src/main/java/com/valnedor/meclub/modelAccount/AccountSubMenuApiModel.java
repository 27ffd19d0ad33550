/*
 * Wraps one modelNew Data object, read and replaced through its getter and setter.
 */
package com.valnedor.meclub.modelAccount;

import com.valnedor.meclub.modelNew.Data;

public class AccountSubMenuApiModel {
    private Data Data;

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        this.Data = data;
    }

}
