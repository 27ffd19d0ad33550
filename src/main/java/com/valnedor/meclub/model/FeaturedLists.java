/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FeaturedLists implements Serializable {
}
