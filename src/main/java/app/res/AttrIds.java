/*
 * Names eleven int identifiers; each value is 0x7f030000 plus its name's hex suffix, so attr_000a
 * holds 0x7f03000a, and none of them is final.
 */
package app.res;

public final class AttrIds {

    public static int attr_0004 = 0x7f030004;

    public static int attr_0007 = 0x7f030007;

    public static int attr_0009 = 0x7f030009;

    public static int attr_000a = 0x7f03000a;

    public static int attr_000b = 0x7f03000b;

    public static int attr_000c = 0x7f03000c;

    public static int attr_000d = 0x7f03000d;

    public static int attr_000e = 0x7f03000e;

    public static int attr_000f = 0x7f03000f;

    public static int attr_0010 = 0x7f030010;

    public static int attr_0011 = 0x7f030011;
}
