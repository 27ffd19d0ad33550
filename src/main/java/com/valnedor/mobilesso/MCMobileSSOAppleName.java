/*
 * Holds an Apple user's first and last name, which Gson reads from a JSON object.
 */
package com.valnedor.mobilesso;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Apple user name object.
 *
 */
public final class MCMobileSSOAppleName {

    /**
     * Gson calls the implicit no-argument constructor, so a key missing from the JSON leaves the
     * empty-string default in place.
     */
    @SerializedName(value = "first_name")
    private String _firstName = "";
    @SerializedName(value = "last_name")
    private String _lastName = "";

    /**
     * Converts the JSONObject to text and parses that text again with Gson.
     */
    protected static MCMobileSSOAppleName parseJSON(JSONObject arg) {
        Gson parser = new Gson();
        return parser.fromJson(arg.toString(), MCMobileSSOAppleName.class);
    }

    /**
     * Getter for the {@code _firstName} property.
     *
     * @return the first name.
     */
    public String get_firstName() {
        return _firstName;
    }

    /**
     * Getter for the {@code _lastName} property.
     *
     * @return the _lastName
     */
    public String get_lastName() {
        return _lastName;
    }
}
