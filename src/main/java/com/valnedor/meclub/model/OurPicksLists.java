/*
 * Declares a Serializable type with no fields, so instances carry no data.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OurPicksLists implements Serializable {
}
