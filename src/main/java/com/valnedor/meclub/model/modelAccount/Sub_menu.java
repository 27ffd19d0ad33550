/*
 * Holds one submenu entry as plain fields, with one getter and one setter per field; nothing here
 * checks or converts values, so a getter returns exactly what was last set. Until they are set,
 * the boolean flags read false and the strings and the icon read null. The accessors keep the
 * underscored field names as written, so callers use getItem_name and setFor_web, not camel-case
 * names.
 */
package com.valnedor.meclub.model.modelAccount;

import androidx.annotation.Keep;

@Keep
/**
 * Class Name     : Sub_menu
 * Application    : MeClub Application
 * Description    : this class holds submenu information
 * including getters and setters of each menu property
 */
public class Sub_menu {

    private String id;

    private String item_name;

    private String url_item;

    private Icon icon;

    /**
     * for_web and for_mobile are separate flags, so an entry can be marked for both platforms, for
     * either one, or for neither.
     */
    private boolean for_web;

    private boolean status;

    /**
     * The timestamps are kept as raw strings; nothing here parses them as dates.
     */
    private String created_at;

    private String updated_at;

    private boolean for_mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getUrl_item() {
        return url_item;
    }

    public void setUrl_item(String url_item) {
        this.url_item = url_item;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * The boolean getters use a get prefix instead of is, so the accessors are getFor_web,
     * getStatus and getFor_mobile.
     */
    public boolean getFor_web() {
        return for_web;
    }

    public void setFor_web(boolean for_web) {
        this.for_web = for_web;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public boolean getFor_mobile() {
        return for_mobile;
    }

    public void setFor_mobile(boolean for_mobile) {
        this.for_mobile = for_mobile;
    }
}
