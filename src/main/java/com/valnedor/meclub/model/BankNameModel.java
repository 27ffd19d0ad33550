/*
 * Carries a list of bank names together with a response code and message string.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class BankNameModel implements Serializable {
    public ArrayList<String> bank_name;
    public String responseCode;
    public String responseMessage;
}
