package com.valnedor.meclub.modelValneDor;

import V6.a_2;
import V6.c_2;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Story tile; the image field takes either "imgUrl" or "imageUrl".
 */
@Keep
public class ShopStory implements Serializable {
    @c_2("id")
    @a_2
    public Integer id;

    /**
     * Primary key "imgUrl", with "imageUrl" also accepted; the field name matches the alternate.
     */
    @c_2(alternate = "imageUrl", value = "imgUrl")
    @a_2
    public String imageUrl;

    @c_2("title")
    @a_2
    public String title;

    /**
     * Changing this breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 2532647826620606562L;
}
