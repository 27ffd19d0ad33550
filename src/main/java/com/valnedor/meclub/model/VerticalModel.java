package com.valnedor.meclub.model;

import androidx.annotation.Keep;

/**
 * A vertical section of a listing screen; the shop screen only keeps a list of them.
 */
@Keep
public class VerticalModel {
}
