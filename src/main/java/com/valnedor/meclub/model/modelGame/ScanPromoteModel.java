package com.valnedor.meclub.model.modelGame;

import json.JsonField;
import json.JsonKeyAlias;

/**
 * coinEarn is kept as a String, so any numeric use needs parsing by the caller.
 */
public class ScanPromoteModel {
    @JsonField
    @JsonKeyAlias("message")
    public String message;

    @JsonField
    @JsonKeyAlias("coin_earn")
    public String coinEarn;

    @JsonField
    @JsonKeyAlias("merchant_name")
    public String merchantName;
}
