package com.valnedor.meclub.model;

import androidx.annotation.Keep;

/**
 * A card of a VerticalModel section's horizontal row; the row adapter draws the same sample
 * card for each, so it reads no field of it.
 */
@Keep
public class HorizontalModel {
}
