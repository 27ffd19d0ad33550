/*
 * Maps 101 names to mutable static int identifiers, each equal to 0x7f130000 plus its name's four
 * hex digits. Duplicate field names are a compile error, so the suffix rule keeps all values
 * distinct. Declared order alternates between runs of values instead of ascending, and because the
 * fields are not final they are read at runtime and cannot serve as switch case labels.
 */
package app.res;

/**
 * Each value's top byte is 0x7f, so all are positive; the largest here, string_03a0, is 0x7f1303a0
 * and the smallest, string_0000, is 0x7f130000.
 */
public final class StringIds {

    /**
     * Rows pair two runs: string_00e6 pairs with string_02d7, and each later row steps both runs
     * forward, 00e7 with 02da, then 00e8 with 02db.
     */
    public static int string_00e6 = 0x7f1300e6;

    public static int string_02d7 = 0x7f1302d7;

    public static int string_00e7 = 0x7f1300e7;

    public static int string_02da = 0x7f1302da;

    public static int string_00e8 = 0x7f1300e8;

    public static int string_02db = 0x7f1302db;

    public static int string_00ed = 0x7f1300ed;

    public static int string_02e1 = 0x7f1302e1;

    public static int string_00f2 = 0x7f1300f2;

    public static int string_02e2 = 0x7f1302e2;

    public static int string_00f4 = 0x7f1300f4;

    /**
     * Steps inside a run are uneven, such as 02e2 to 0300, which is 0x1e or 30, so suffixes cannot
     * be computed from line position.
     */
    public static int string_0300 = 0x7f130300;

    public static int string_00f7 = 0x7f1300f7;

    public static int string_0309 = 0x7f130309;

    public static int string_0106 = 0x7f130106;

    public static int string_030b = 0x7f13030b;

    public static int string_0161 = 0x7f130161;

    public static int string_030c = 0x7f13030c;

    public static int string_0164 = 0x7f130164;

    public static int string_0316 = 0x7f130316;

    public static int string_016a = 0x7f13016a;

    public static int string_031d = 0x7f13031d;

    public static int string_016b = 0x7f13016b;

    public static int string_031e = 0x7f13031e;

    public static int string_0172 = 0x7f130172;

    public static int string_0342 = 0x7f130342;

    public static int string_0177 = 0x7f130177;

    public static int string_0343 = 0x7f130343;

    public static int string_0179 = 0x7f130179;

    public static int string_0344 = 0x7f130344;

    public static int string_017c = 0x7f13017c;

    public static int string_034d = 0x7f13034d;

    public static int string_017e = 0x7f13017e;

    public static int string_034e = 0x7f13034e;

    public static int string_0181 = 0x7f130181;

    public static int string_0352 = 0x7f130352;

    public static int string_0182 = 0x7f130182;

    public static int string_0357 = 0x7f130357;

    public static int string_0185 = 0x7f130185;

    public static int string_0367 = 0x7f130367;

    public static int string_0187 = 0x7f130187;

    public static int string_0377 = 0x7f130377;

    public static int string_0188 = 0x7f130188;

    public static int string_0394 = 0x7f130394;

    public static int string_018c = 0x7f13018c;

    /**
     * After string_03a0 the second run has nothing above it, so the next two lines, 0194 and 01a6,
     * stand alone before pairing resumes.
     */
    public static int string_03a0 = 0x7f1303a0;

    public static int string_0194 = 0x7f130194;

    public static int string_01a6 = 0x7f1301a6;

    public static int string_01ac = 0x7f1301ac;

    /**
     * Pairing resumes here with the lowest run: 0x7f130000 is 2131951616 in decimal, a nonzero int
     * even though its low half is zero.
     */
    public static int string_0000 = 0x7f130000;

    public static int string_01ae = 0x7f1301ae;

    public static int string_0008 = 0x7f130008;

    public static int string_01b2 = 0x7f1301b2;

    public static int string_0009 = 0x7f130009;

    public static int string_01b4 = 0x7f1301b4;

    public static int string_0034 = 0x7f130034;

    public static int string_01b8 = 0x7f1301b8;

    public static int string_0035 = 0x7f130035;

    public static int string_01ba = 0x7f1301ba;

    public static int string_0036 = 0x7f130036;

    public static int string_01bb = 0x7f1301bb;

    public static int string_0037 = 0x7f130037;

    public static int string_01be = 0x7f1301be;

    public static int string_003f = 0x7f13003f;

    public static int string_01c0 = 0x7f1301c0;

    public static int string_0041 = 0x7f130041;

    public static int string_01c7 = 0x7f1301c7;

    public static int string_004f = 0x7f13004f;

    public static int string_01ca = 0x7f1301ca;

    public static int string_0050 = 0x7f130050;

    public static int string_01cb = 0x7f1301cb;

    public static int string_0052 = 0x7f130052;

    /**
     * The first run jumps from 01cb to 0224, which is 0x59 or 89, while its partner moves only
     * from 0052 to 0056.
     */
    public static int string_0224 = 0x7f130224;

    public static int string_0056 = 0x7f130056;

    public static int string_0271 = 0x7f130271;

    public static int string_0058 = 0x7f130058;

    public static int string_0272 = 0x7f130272;

    public static int string_0059 = 0x7f130059;

    public static int string_0276 = 0x7f130276;

    public static int string_005b = 0x7f13005b;

    public static int string_027a = 0x7f13027a;

    public static int string_005c = 0x7f13005c;

    public static int string_0290 = 0x7f130290;

    public static int string_005d = 0x7f13005d;

    public static int string_029d = 0x7f13029d;

    public static int string_006f = 0x7f13006f;

    public static int string_02a8 = 0x7f1302a8;

    public static int string_0070 = 0x7f130070;

    public static int string_02b3 = 0x7f1302b3;

    public static int string_0073 = 0x7f130073;

    public static int string_02c9 = 0x7f1302c9;

    public static int string_007c = 0x7f13007c;

    public static int string_02ca = 0x7f1302ca;

    /**
     * The low run jumps from 007c to 00bc, 64 apart, in the row where its partner moves from 02c9
     * to 02ca by one.
     */
    public static int string_00bc = 0x7f1300bc;

    public static int string_02cf = 0x7f1302cf;

    public static int string_00c1 = 0x7f1300c1;

    public static int string_02d1 = 0x7f1302d1;

    public static int string_00e3 = 0x7f1300e3;

    public static int string_02d2 = 0x7f1302d2;

    public static int string_00e5 = 0x7f1300e5;

    /**
     * This is the last field: the low run ends at 00e5 just above and the high run at 02d6, one
     * below string_00e6 and string_02d7 that open the class, so the runs continue into each other.
     */
    public static int string_02d6 = 0x7f1302d6;
}
