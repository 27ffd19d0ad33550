/*
 * Describes a merchant with its images, links and location, and every nested type here also
 * implements Serializable.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MerchantModel implements Serializable {
    public String city;
    public String id;
    public List<ImagesList> images;
    public List<LinksDetail> links;
    public String locale;
    public LocationModel location;
    public String name;
}
