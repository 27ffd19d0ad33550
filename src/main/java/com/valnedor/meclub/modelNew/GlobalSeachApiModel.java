/*
 * Response wrapper that holds the global search Data object, with a getter and setter.
 */
package com.valnedor.meclub.modelNew;

public class GlobalSeachApiModel {
    private Data Data;

    public com.valnedor.meclub.modelNew.Data getData() {
        return Data;
    }

    public void setData(com.valnedor.meclub.modelNew.Data data) {
        Data = data;
    }
}
