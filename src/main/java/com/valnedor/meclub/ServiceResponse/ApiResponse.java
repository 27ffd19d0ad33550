/*
 * Serializable holder for a general server reply: a result code and message, an order token and
 * amount, a nested UserData, a list of theme names, two status flags and a url, all kept as public
 * fields.
 */
package com.valnedor.meclub.ServiceResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse implements Serializable {
    public String responseCode;
    public String responseMessage;
    public String order_token;
    public String amount;
    public UserData user;
    public ArrayList<String> themes;
    /**
     * Both flags are primitives, so they stay false unless a value is set.
     */
    public boolean blocked;
    public boolean is_success;
    public String url;

    @Override
    public String toString() {
        return "ApiResponse{" +
                "responseCode='" + responseCode + '\'' +
                ", responseMessage='" + responseMessage + '\'' +
                ", order_token='" + order_token + '\'' +
                ", amount='" + amount + '\'' +
                ", user=" + user +
                ", themes=" + themes +
                ", blocked=" + blocked +
                ", url='" + url + '\'' +
                '}';
    }
}
