/*
 * Wraps a single Data instance held in a field named Data; getData returns null until it is set.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class GlobalSeachApiModel {
private Data Data;
public Data getData() {
        return Data;
        }

public void setData(Data Data) {
        this.Data = Data;
        }
}
