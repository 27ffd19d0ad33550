/*
 * Wraps a withdraw request as a public field on a JSONObject subclass.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class WithdrawModel extends JSONObject {
    public WithdrawRequest withdraw_request;
}
