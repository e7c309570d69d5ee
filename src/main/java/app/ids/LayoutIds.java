/*
 * Holds layout resource ID constants, each named after its own hex value.
 */
package app.ids;

public final class LayoutIds {
    public static final int id7f0a0002 = 0x7f0a0002;
    public static final int id7f0a0026 = 0x7f0a0026;
    public static final int id7f0a0032 = 0x7f0a0032;
}
