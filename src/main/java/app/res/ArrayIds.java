/*
 * Holds two mutable int settings and a two-entry int array of identifiers.
 */
package app.res;

public final class ArrayIds {

    public static int flag = 1;

    public static int count = 0;

    public static int[] pairIds = new int[] {
        0x7f040472,
        0x7f040473
    };
}
