/*
 * Holds a postal address as five public string fields, with no behaviour or validation.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AddressModel implements Serializable {
    public String city;
    public String country;
    public String number;
    public String street;
    public String zipcode;
}
