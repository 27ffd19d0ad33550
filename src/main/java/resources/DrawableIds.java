/*
 * Holds one drawable resource id in a non-final static int.
 */
package resources;

public final class DrawableIds {

  public static int placeholderImage = 2131231001;
}
