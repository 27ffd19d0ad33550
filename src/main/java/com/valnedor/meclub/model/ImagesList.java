/*
 * Wraps one image URL string in a Serializable object.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ImagesList implements Serializable {
    public String url;
}
