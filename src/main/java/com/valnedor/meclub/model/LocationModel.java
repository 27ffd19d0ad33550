/*
 * Wraps an AddressModel, and the address is null until assigned.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LocationModel implements Serializable {
    public AddressModel address;
}
