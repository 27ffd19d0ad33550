/*
 * Lists seven mutable identifiers in ascending order; dimen_03c0 holds 0x7f0703c0, which is its
 * name's suffix added to 0x7f070000.
 */
package app.res;

public final class DimenIds {

    public static int dimen_00e1 = 0x7f0700e1;

    public static int dimen_00f0 = 0x7f0700f0;

    public static int dimen_0113 = 0x7f070113;

    public static int dimen_0114 = 0x7f070114;

    public static int dimen_0121 = 0x7f070121;

    public static int dimen_03c0 = 0x7f0703c0;

    public static int dimen_03c8 = 0x7f0703c8;
}
