/*
 * Holds one mutable identifier whose low four hex digits repeat its name's suffix.
 */
package app.res;

public final class BoolIds {

    public static int bool_000c = 0x7f05000c;
}
