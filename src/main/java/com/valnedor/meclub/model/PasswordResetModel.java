/*
 * Write-only body holding one e-mail; it has a setter and no getter.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

/**
 * The e-mail sent as "password_reset" by password_resets/forget_password_api.
 */
@Keep
public class PasswordResetModel {
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
