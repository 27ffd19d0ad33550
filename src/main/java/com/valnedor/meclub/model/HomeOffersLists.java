/*
 * Serializable type with no fields, so instances carry no data.
 */
package com.valnedor.meclub.model;

import java.io.Serializable;

public class HomeOffersLists implements Serializable {
}
