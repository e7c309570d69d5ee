/*
 * Holds four consecutive theme attribute ID constants, each named after its own hex value.
 */
package app.ids;

public final class ThemeAttrIds {
    public static final int attr7f01001f = 0x7f01001f;
    public static final int attr7f010020 = 0x7f010020;
    public static final int attr7f010021 = 0x7f010021;
    public static final int attr7f010022 = 0x7f010022;
}
