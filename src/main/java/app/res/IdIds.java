/*
 * Maps 194 names to int identifiers, each equal to 0x7f0d0000 plus the four-hex-digit suffix of
 * its name. Java rejects duplicate field names, so that rule keeps every value distinct, and any
 * two fields can be compared with == without collision. All values start with the byte 0x7f, which
 * is below 0x80, so each is a positive int. The fields are public static and not final, so code
 * anywhere can reassign one and every later read sees the new number.
 */
package app.res;

/**
 * Because none of these fields is final, none is a constant expression: they cannot be case labels
 * in a switch or annotation values, so comparisons have to be written as an if-else chain using
 * ==.
 */
public final class IdIds {

    /**
     * Worked number: 0x7f0d0073 is 2130706432 + 851968 + 115 = 2131558515 in decimal, and masking
     * with 0xFFFF returns 0x73, the name's suffix.
     */
    public static int id_0073 = 0x7f0d0073;

    /**
     * Declaration order follows the rows of a table rather than value: this row holds 0073, 00cb,
     * 010e and 01ab, four ascending runs read one from each in turn.
     */
    public static int id_00cb = 0x7f0d00cb;

    public static int id_010e = 0x7f0d010e;

    public static int id_01ab = 0x7f0d01ab;

    /**
     * The next row advances each run to its next value, so inserting a field by position means
     * finding the run it belongs to, not just the neighbouring line.
     */
    public static int id_0074 = 0x7f0d0074;

    public static int id_00cc = 0x7f0d00cc;

    public static int id_010f = 0x7f0d010f;

    /**
     * Runs skip values, as in 01ab to 01ad, so a missing suffix is normal and no field can be
     * derived from its neighbour by adding one.
     */
    public static int id_01ad = 0x7f0d01ad;

    public static int id_0075 = 0x7f0d0075;

    public static int id_00cd = 0x7f0d00cd;

    public static int id_0114 = 0x7f0d0114;

    public static int id_01b1 = 0x7f0d01b1;

    public static int id_0076 = 0x7f0d0076;

    public static int id_00cf = 0x7f0d00cf;

    public static int id_0115 = 0x7f0d0115;

    public static int id_01b2 = 0x7f0d01b2;

    public static int id_007b = 0x7f0d007b;

    public static int id_00d2 = 0x7f0d00d2;

    public static int id_0116 = 0x7f0d0116;

    public static int id_01b3 = 0x7f0d01b3;

    public static int id_007c = 0x7f0d007c;

    public static int id_00d5 = 0x7f0d00d5;

    public static int id_0119 = 0x7f0d0119;

    public static int id_01b6 = 0x7f0d01b6;

    /**
     * Here and throughout, (value >>> 16) & 0xFF yields 0x0d for every field, which separates
     * these numbers from the StringIds values, where the same expression yields 0x13.
     */
    public static int id_008c = 0x7f0d008c;

    public static int id_00d6 = 0x7f0d00d6;

    public static int id_011a = 0x7f0d011a;

    public static int id_01bd = 0x7f0d01bd;

    public static int id_008e = 0x7f0d008e;

    public static int id_00d7 = 0x7f0d00d7;

    public static int id_011c = 0x7f0d011c;

    public static int id_01be = 0x7f0d01be;

    public static int id_008f = 0x7f0d008f;

    public static int id_00d8 = 0x7f0d00d8;

    public static int id_011d = 0x7f0d011d;

    public static int id_01bf = 0x7f0d01bf;

    public static int id_0090 = 0x7f0d0090;

    public static int id_00d9 = 0x7f0d00d9;

    public static int id_011e = 0x7f0d011e;

    public static int id_01c0 = 0x7f0d01c0;

    public static int id_0091 = 0x7f0d0091;

    public static int id_00da = 0x7f0d00da;

    public static int id_011f = 0x7f0d011f;

    public static int id_01c1 = 0x7f0d01c1;

    public static int id_0092 = 0x7f0d0092;

    public static int id_00db = 0x7f0d00db;

    public static int id_0120 = 0x7f0d0120;

    /**
     * id_01c2 is the last value of the fourth run; from the next line on, rows hold three fields
     * because that run has no values left.
     */
    public static int id_01c2 = 0x7f0d01c2;

    public static int id_0093 = 0x7f0d0093;

    public static int id_00dc = 0x7f0d00dc;

    public static int id_0121 = 0x7f0d0121;

    public static int id_0094 = 0x7f0d0094;

    public static int id_00dd = 0x7f0d00dd;

    public static int id_0122 = 0x7f0d0122;

    public static int id_0095 = 0x7f0d0095;

    public static int id_00de = 0x7f0d00de;

    public static int id_0123 = 0x7f0d0123;

    public static int id_0096 = 0x7f0d0096;

    public static int id_00e0 = 0x7f0d00e0;

    public static int id_0125 = 0x7f0d0125;

    public static int id_0097 = 0x7f0d0097;

    public static int id_00e1 = 0x7f0d00e1;

    public static int id_0126 = 0x7f0d0126;

    public static int id_0098 = 0x7f0d0098;

    public static int id_00e2 = 0x7f0d00e2;

    public static int id_0127 = 0x7f0d0127;

    public static int id_0099 = 0x7f0d0099;

    public static int id_00e3 = 0x7f0d00e3;

    public static int id_0128 = 0x7f0d0128;

    public static int id_009a = 0x7f0d009a;

    public static int id_00e4 = 0x7f0d00e4;

    /**
     * Within the third run the suffix leaps from 012f to 016e, a gap of 0x3f, which is 63, and the
     * following rows then carry 016e through 0172.
     */
    public static int id_012f = 0x7f0d012f;

    public static int id_009b = 0x7f0d009b;

    public static int id_00e5 = 0x7f0d00e5;

    public static int id_016e = 0x7f0d016e;

    public static int id_009c = 0x7f0d009c;

    public static int id_00e6 = 0x7f0d00e6;

    public static int id_016f = 0x7f0d016f;

    public static int id_009d = 0x7f0d009d;

    public static int id_00e7 = 0x7f0d00e7;

    public static int id_0170 = 0x7f0d0170;

    public static int id_009e = 0x7f0d009e;

    public static int id_00e8 = 0x7f0d00e8;

    public static int id_0171 = 0x7f0d0171;

    public static int id_00a0 = 0x7f0d00a0;

    public static int id_00e9 = 0x7f0d00e9;

    public static int id_0172 = 0x7f0d0172;

    public static int id_00a1 = 0x7f0d00a1;

    public static int id_00eb = 0x7f0d00eb;

    public static int id_0182 = 0x7f0d0182;

    /**
     * From here a new run starting at 001c, lower than any value so far, takes the first place in
     * each row, making rows four wide again; 0x7f0d001c is the smallest value in the class.
     */
    public static int id_001c = 0x7f0d001c;

    public static int id_00a2 = 0x7f0d00a2;

    public static int id_00ec = 0x7f0d00ec;

    public static int id_0183 = 0x7f0d0183;

    public static int id_001d = 0x7f0d001d;

    public static int id_00a3 = 0x7f0d00a3;

    public static int id_00ee = 0x7f0d00ee;

    public static int id_0185 = 0x7f0d0185;

    public static int id_001e = 0x7f0d001e;

    public static int id_00a4 = 0x7f0d00a4;

    public static int id_00ef = 0x7f0d00ef;

    public static int id_0186 = 0x7f0d0186;

    public static int id_001f = 0x7f0d001f;

    public static int id_00a7 = 0x7f0d00a7;

    public static int id_00f0 = 0x7f0d00f0;

    public static int id_0188 = 0x7f0d0188;

    public static int id_0020 = 0x7f0d0020;

    public static int id_00a8 = 0x7f0d00a8;

    public static int id_00f1 = 0x7f0d00f1;

    public static int id_0189 = 0x7f0d0189;

    public static int id_0022 = 0x7f0d0022;

    public static int id_00a9 = 0x7f0d00a9;

    public static int id_00f2 = 0x7f0d00f2;

    public static int id_018a = 0x7f0d018a;

    public static int id_0024 = 0x7f0d0024;

    public static int id_00aa = 0x7f0d00aa;

    public static int id_00f4 = 0x7f0d00f4;

    public static int id_018b = 0x7f0d018b;

    public static int id_0025 = 0x7f0d0025;

    public static int id_00ab = 0x7f0d00ab;

    public static int id_00f5 = 0x7f0d00f5;

    public static int id_018d = 0x7f0d018d;

    public static int id_0026 = 0x7f0d0026;

    public static int id_00ac = 0x7f0d00ac;

    public static int id_00f6 = 0x7f0d00f6;

    public static int id_018e = 0x7f0d018e;

    public static int id_0027 = 0x7f0d0027;

    public static int id_00ad = 0x7f0d00ad;

    public static int id_00f7 = 0x7f0d00f7;

    public static int id_018f = 0x7f0d018f;

    public static int id_0028 = 0x7f0d0028;

    public static int id_00ae = 0x7f0d00ae;

    public static int id_00f9 = 0x7f0d00f9;

    public static int id_0190 = 0x7f0d0190;

    public static int id_0029 = 0x7f0d0029;

    public static int id_00b0 = 0x7f0d00b0;

    public static int id_00fb = 0x7f0d00fb;

    public static int id_0191 = 0x7f0d0191;

    /**
     * The low run jumps by 11 here, from 0x29 to 0x34, while the other three runs advance by 1, 1
     * and 4.
     */
    public static int id_0034 = 0x7f0d0034;

    public static int id_00b1 = 0x7f0d00b1;

    public static int id_00fc = 0x7f0d00fc;

    public static int id_0195 = 0x7f0d0195;

    public static int id_0035 = 0x7f0d0035;

    public static int id_00b2 = 0x7f0d00b2;

    public static int id_00fd = 0x7f0d00fd;

    public static int id_0196 = 0x7f0d0196;

    public static int id_0038 = 0x7f0d0038;

    public static int id_00be = 0x7f0d00be;

    public static int id_00fe = 0x7f0d00fe;

    public static int id_0197 = 0x7f0d0197;

    /**
     * The low run jumps again, from 0038 to 005c, which is 0x24 or 36, so a loop over consecutive
     * suffixes would meet values that no field holds.
     */
    public static int id_005c = 0x7f0d005c;

    public static int id_00c0 = 0x7f0d00c0;

    public static int id_0101 = 0x7f0d0101;

    public static int id_0198 = 0x7f0d0198;

    public static int id_0061 = 0x7f0d0061;

    public static int id_00c1 = 0x7f0d00c1;

    public static int id_0102 = 0x7f0d0102;

    public static int id_019a = 0x7f0d019a;

    public static int id_0063 = 0x7f0d0063;

    public static int id_00c2 = 0x7f0d00c2;

    public static int id_0103 = 0x7f0d0103;

    public static int id_019b = 0x7f0d019b;

    public static int id_0064 = 0x7f0d0064;

    public static int id_00c3 = 0x7f0d00c3;

    public static int id_0104 = 0x7f0d0104;

    public static int id_01a0 = 0x7f0d01a0;

    public static int id_0065 = 0x7f0d0065;

    public static int id_00c4 = 0x7f0d00c4;

    public static int id_0105 = 0x7f0d0105;

    public static int id_01a1 = 0x7f0d01a1;

    public static int id_0066 = 0x7f0d0066;

    public static int id_00c5 = 0x7f0d00c5;

    public static int id_0106 = 0x7f0d0106;

    public static int id_01a2 = 0x7f0d01a2;

    public static int id_0067 = 0x7f0d0067;

    public static int id_00c6 = 0x7f0d00c6;

    public static int id_0107 = 0x7f0d0107;

    public static int id_01a3 = 0x7f0d01a3;

    public static int id_0068 = 0x7f0d0068;

    public static int id_00c7 = 0x7f0d00c7;

    public static int id_0108 = 0x7f0d0108;

    public static int id_01a4 = 0x7f0d01a4;

    public static int id_006c = 0x7f0d006c;

    public static int id_00c8 = 0x7f0d00c8;

    public static int id_0109 = 0x7f0d0109;

    public static int id_01a6 = 0x7f0d01a6;

    public static int id_006e = 0x7f0d006e;

    public static int id_00c9 = 0x7f0d00c9;

    public static int id_010b = 0x7f0d010b;

    public static int id_01a8 = 0x7f0d01a8;

    public static int id_0070 = 0x7f0d0070;

    public static int id_00ca = 0x7f0d00ca;

    public static int id_010c = 0x7f0d010c;

    /**
     * id_01aa is the last field and sits one below id_01ab, the fourth field declared, so the runs
     * join end to start.
     */
    public static int id_01aa = 0x7f0d01aa;
}
