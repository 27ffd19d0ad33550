/*
 * Read-only card model of four strings, each null when its key is absent.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

/**
 * A story card of the listing replies ("Stories" key): the field names are the reply's keys.
 */
@Keep
public class Stories {
    /**
     * The id is held as a string, not a number.
     */
    private String id;
    private String title;
    private String name;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
