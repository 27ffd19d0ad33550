/*
 * Carries a response message, status and the make-a-wish title, banner, description and offer link
 * strings.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MyWishModel implements Serializable {
    public String responseMessage;
    public String status;
    public String offer_link;
    public String make_a_wish_title;
    public String make_a_wish_banner;
    public String make_a_wish_description;
}
