/*
 * Write-only request body of five strings, with setters and no getters.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

/**
 * The bank details of a cashback withdrawal, sent as withdraw_request by withdraw_cashback.
 */
@Keep
public class WithdrawRequest {
    private String ip_address;
    /**
     * Sent as text, so no numeric or range check on the amount happens here.
     */
    private String amount_requested;
    private String bank_name;
    private String username;
    /**
     * Kept as text, which preserves any leading zeros in the account number.
     */
    private String account_number;

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public void setAmount_requested(String amount_requested) {
        this.amount_requested = amount_requested;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }
}
