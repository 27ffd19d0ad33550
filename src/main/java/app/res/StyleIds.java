/*
 * Holds one mutable identifier, 0x7f140000 plus its name's suffix 0221.
 */
package app.res;

public final class StyleIds {

    public static int style_0221 = 0x7f140221;
}
