/*
 * Maps 86 names to mutable static int identifiers, each equal to 0x7f080000 plus the hex suffix of
 * its name. Java rejects two fields with the same name, so that suffix rule makes every value
 * distinct. The fields are not final, so they are not constant expressions: they cannot label a
 * switch case, and any assignment elsewhere changes what later readers get.
 */
package app.res;

/**
 * Declaration order is not value order: rows mostly pair a value from a lower run with one from a
 * higher run, such as 01d6 then 032f, so look fields up by name rather than by position.
 */
public final class DrawableIds {

    /**
     * Worked number: 0x7f0801d6 & 0xFFFF gives 0x01d6, which is 470, the same as the name's
     * suffix; the upper half, 0x7f08, is shared by every field here.
     */
    public static int drawable_01d6 = 0x7f0801d6;

    public static int drawable_032f = 0x7f08032f;

    public static int drawable_01da = 0x7f0801da;

    public static int drawable_0330 = 0x7f080330;

    public static int drawable_01db = 0x7f0801db;

    public static int drawable_0331 = 0x7f080331;

    public static int drawable_020b = 0x7f08020b;

    public static int drawable_0332 = 0x7f080332;

    public static int drawable_0213 = 0x7f080213;

    public static int drawable_0333 = 0x7f080333;

    public static int drawable_0226 = 0x7f080226;

    public static int drawable_0338 = 0x7f080338;

    public static int drawable_0229 = 0x7f080229;

    public static int drawable_0339 = 0x7f080339;

    public static int drawable_0255 = 0x7f080255;

    public static int drawable_033e = 0x7f08033e;

    /**
     * Eighteen fields in a row, 025d through 028b, follow a single ascending run with no
     * alternating partner.
     */
    public static int drawable_025d = 0x7f08025d;

    public static int drawable_025e = 0x7f08025e;

    public static int drawable_0260 = 0x7f080260;

    public static int drawable_0263 = 0x7f080263;

    public static int drawable_0264 = 0x7f080264;

    public static int drawable_0265 = 0x7f080265;

    public static int drawable_0266 = 0x7f080266;

    public static int drawable_0267 = 0x7f080267;

    public static int drawable_026c = 0x7f08026c;

    public static int drawable_026d = 0x7f08026d;

    public static int drawable_026f = 0x7f08026f;

    public static int drawable_0270 = 0x7f080270;

    public static int drawable_0272 = 0x7f080272;

    public static int drawable_0274 = 0x7f080274;

    public static int drawable_0275 = 0x7f080275;

    public static int drawable_0283 = 0x7f080283;

    public static int drawable_0284 = 0x7f080284;

    public static int drawable_028b = 0x7f08028b;

    /**
     * The alternation resumes here with much lower values: 0x7f080077 has 119 in its low half, is
     * the smallest value in the class, and is 2131230839 in decimal.
     */
    public static int drawable_0077 = 0x7f080077;

    public static int drawable_028d = 0x7f08028d;

    public static int drawable_0078 = 0x7f080078;

    public static int drawable_028e = 0x7f08028e;

    public static int drawable_0091 = 0x7f080091;

    public static int drawable_0293 = 0x7f080293;

    public static int drawable_0095 = 0x7f080095;

    public static int drawable_02a7 = 0x7f0802a7;

    public static int drawable_00a5 = 0x7f0800a5;

    public static int drawable_02ad = 0x7f0802ad;

    public static int drawable_00b5 = 0x7f0800b5;

    public static int drawable_02b0 = 0x7f0802b0;

    public static int drawable_00ba = 0x7f0800ba;

    public static int drawable_02b2 = 0x7f0802b2;

    public static int drawable_00bd = 0x7f0800bd;

    public static int drawable_02c8 = 0x7f0802c8;

    public static int drawable_00c6 = 0x7f0800c6;

    /**
     * Steps between neighbours in a run vary, 0x030d then 0x0318, so suffixes cannot be produced
     * by adding a fixed stride.
     */
    public static int drawable_030d = 0x7f08030d;

    public static int drawable_00c8 = 0x7f0800c8;

    public static int drawable_0318 = 0x7f080318;

    public static int drawable_00c9 = 0x7f0800c9;

    public static int drawable_031d = 0x7f08031d;

    public static int drawable_00ca = 0x7f0800ca;

    public static int drawable_031f = 0x7f08031f;

    public static int drawable_00db = 0x7f0800db;

    public static int drawable_0320 = 0x7f080320;

    public static int drawable_00dc = 0x7f0800dc;

    public static int drawable_0321 = 0x7f080321;

    public static int drawable_010f = 0x7f08010f;

    public static int drawable_0322 = 0x7f080322;

    public static int drawable_0110 = 0x7f080110;

    public static int drawable_0323 = 0x7f080323;

    public static int drawable_0113 = 0x7f080113;

    public static int drawable_0324 = 0x7f080324;

    public static int drawable_0114 = 0x7f080114;

    public static int drawable_0325 = 0x7f080325;

    public static int drawable_012f = 0x7f08012f;

    public static int drawable_0326 = 0x7f080326;

    public static int drawable_0130 = 0x7f080130;

    public static int drawable_0327 = 0x7f080327;

    public static int drawable_0138 = 0x7f080138;

    public static int drawable_0329 = 0x7f080329;

    public static int drawable_0142 = 0x7f080142;

    public static int drawable_032a = 0x7f08032a;

    public static int drawable_0144 = 0x7f080144;

    public static int drawable_032b = 0x7f08032b;

    public static int drawable_0147 = 0x7f080147;

    public static int drawable_032c = 0x7f08032c;

    public static int drawable_019c = 0x7f08019c;

    public static int drawable_032d = 0x7f08032d;

    public static int drawable_01cf = 0x7f0801cf;

    /**
     * This is the last field; drawable_032e and drawable_032f, the second field declared, differ
     * by one, so the two ends of the list meet in value.
     */
    public static int drawable_032e = 0x7f08032e;
}
