/*
 * Holds an Apple user's nested name object and email, which Gson reads from a JSON object.
 */
package com.valnedor.mobilesso;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Apple user object.
 *
 */
public final class MCMobileSSOAppleUser {

    /**
     * Maps the nested "name" object. It starts as an empty name, so a missing key never leaves it
     * null.
     */
    @SerializedName(value = "name")
    private MCMobileSSOAppleName _name = new MCMobileSSOAppleName();
    @SerializedName(value = "email")
    private String _email = "";

    /**
     * Converts the JSONObject to text and parses that text again with Gson.
     */
    protected static MCMobileSSOAppleUser parseJSON(JSONObject arg) {
        Gson parser = new Gson();
        return parser.fromJson(arg.toString(), MCMobileSSOAppleUser.class);
    }

    /**
     * Getter for the {@code _name} property.
     *
     * @return the User name.
     */
    public MCMobileSSOAppleName get_name() {
        return _name;
    }

    /**
     * Getter for the {@code _email} property.
     *
     * @return the email
     */
    public String get_email() {
        return _email;
    }

    /*
        Setter for name
     */
    public void set_name(MCMobileSSOAppleName name) {
        _name = name;
    }

    /*
        setter for _email
     */
    public void set_email(String email) {
        _email = email;
    }
}
