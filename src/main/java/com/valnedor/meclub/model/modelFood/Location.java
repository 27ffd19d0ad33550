package com.valnedor.meclub.model.modelFood;

import androidx.annotation.Keep;

/**
 * The "location" object of a food card. No screen reads its fields; the plain-text location is
 * Food.location_.
 */
@Keep
public class Location {
}
