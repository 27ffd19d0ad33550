/*
 * Lists twenty colour identifiers as mutable static ints, each equal to 0x7f060000 plus its name's
 * hex suffix, declared in ascending value order.
 */
package app.res;

public final class ColorIds {

    public static int color_0027 = 0x7f060027;

    public static int color_0028 = 0x7f060028;

    public static int color_0090 = 0x7f060090;

    public static int color_0091 = 0x7f060091;

    public static int color_00cf = 0x7f0600cf;

    public static int color_00d8 = 0x7f0600d8;

    public static int color_00db = 0x7f0600db;

    public static int color_00e2 = 0x7f0600e2;

    public static int color_00e3 = 0x7f0600e3;

    public static int color_00e5 = 0x7f0600e5;

    public static int color_00e7 = 0x7f0600e7;

    /**
     * Values jump from 0x7f0600e7 to 0x7f06032c here, so order holds but neighbouring names need
     * not have neighbouring values.
     */
    public static int color_032c = 0x7f06032c;

    public static int color_032d = 0x7f06032d;

    public static int color_033b = 0x7f06033b;

    public static int color_0343 = 0x7f060343;

    public static int color_034a = 0x7f06034a;

    public static int color_035a = 0x7f06035a;

    public static int color_0368 = 0x7f060368;

    public static int color_036d = 0x7f06036d;

    public static int color_036f = 0x7f06036f;
}
