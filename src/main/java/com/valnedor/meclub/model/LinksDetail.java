/*
 * Holds one link as its href, method and rel strings.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LinksDetail implements Serializable {
    public String href;
    public String method;
    public String rel;
}
