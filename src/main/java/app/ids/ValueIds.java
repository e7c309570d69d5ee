/*
 * Holds a single value resource ID constant named after its own hex value.
 */
package app.ids;

public final class ValueIds {

    public static final int value7f100000 = 0x7f100000;
}
