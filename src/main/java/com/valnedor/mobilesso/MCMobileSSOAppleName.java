package com.valnedor.mobilesso;

import U6.e_2;

import V6.c_2;

import org.json.JSONObject;

/**
 * Apple user name object.
 *
 */
public final class MCMobileSSOAppleName {

    @c_2(value = "first_name")
    private String _firstName = "";
    @c_2(value = "last_name")
    private String _lastName = "";

    protected static MCMobileSSOAppleName parseJSON(JSONObject arg) {
        e_2 parser = new e_2();
        return parser.k(arg.toString(), MCMobileSSOAppleName.class);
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
