/*
 * Write-only request body of eleven strings. Each field has a setter and none has a getter, so
 * nothing in the class reads them back.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

/**
 * The member's details sent as "user" by save-sso-data (sign-in, sign-up and the screens that
 * sign the member in before an action); Gson writes the fields under their own names.
 */
@Keep
public class UserRequest {
    /**
     * Kept as the text passed in; no date format is checked here.
     */
    private String dob;
    private String email;
    private String first_name;
    private String last_name;
    private String mobile;
    private String image_path;
    /**
     * Accepts any text; the class does not restrict which sign-in kinds may be named.
     */
    private String login_type;
    private String sso_id;
    private String sso_auth_token;
    /**
     * Held as a plain string in the object until the body is serialized.
     */
    private String password;
    private String gender;

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setSso_id(String sso_id) {
        this.sso_id = sso_id;
    }

    public void setSso_auth_token(String sso_auth_token) {
        this.sso_auth_token = sso_auth_token;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
