/*
 * Read-only model with one url string, null when the reply omits it.
 */
package com.valnedor.meclub.model.modelAccount;

import androidx.annotation.Keep;

/**
 * The icon of an account sub-menu item (get_sub_menu: sub_menu[].icon).
 */
@Keep
public class Icon {

    private String url;

    public String getUrl() {
        return url;
    }
}
