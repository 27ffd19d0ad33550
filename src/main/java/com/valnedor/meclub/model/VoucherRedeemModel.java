package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VoucherRedeemModel implements Serializable {
    public String responseMessage;
    public String voucher_code;
    public String status;

}
