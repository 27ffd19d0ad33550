/*
 * Holds one mutable identifier, 0x7f0b0000 plus its name's suffix 000f.
 */
package app.res;

public final class FractionIds {

    public static int fraction_000f = 0x7f0b000f;
}
