/*
 * Extends JSONObject and adds request fields as public members; JSONObject's own put, get and
 * toString work on its internal map, not on these fields.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class RequestModel extends JSONObject {
    public UserRequest user;
    public String email, message,name,mobile,subject;

    public PasswordResetModel password_reset;
}
