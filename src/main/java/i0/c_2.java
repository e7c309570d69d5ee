/*
 * Holds fixed static int arrays and int index constants, with no logic. e, f and g are 0, 1 and 2,
 * matching the three positions of d. i and j are 0 and 1, matching the two positions of h. The
 * arrays are final references, so their elements remain writable by any caller.
 */
package i0;

public final class c_2 {
    public static final int e = 0;
    public static final int f = 1;
    public static final int g = 2;

    public static final int i = 0;
    public static final int j = 1;

    public static final int[] a = new int[]{
            16843173,
            16843551,
            16844359,
            2130968622,
            2130969204
    };
    public static final int[] b = new int[]{
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969114
    };
    public static final int[] c = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969106,
            2130969115,
            2130969116,
            2130969117,
            2130969758
    };

    public static final int[] d = new int[]{
            16842755,
            16842960,
            16842961
    };
    public static final int[] h = new int[]{
            16842755,
            16842961
    };
    public static final int[] k = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    public static final int[] l = new int[]{
            16843173,
            16844052
    };
}
