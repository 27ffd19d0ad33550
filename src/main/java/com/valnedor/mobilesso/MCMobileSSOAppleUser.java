package com.valnedor.mobilesso;

import U6.e_2;

import V6.c_2;

import org.json.JSONObject;

/**
 * Apple user object.
 *
 */
public final class MCMobileSSOAppleUser {

    @c_2(value = "name")
    private MCMobileSSOAppleName _name = new MCMobileSSOAppleName();
    @c_2(value = "email")
    private String _email = "";

    protected static MCMobileSSOAppleUser parseJSON(JSONObject arg) {
        e_2 parser = new e_2();
        return parser.k(arg.toString(), MCMobileSSOAppleUser.class);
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
