/*
 * Declares three fixed int constants with no behavior.
 */
package i0;

public final class b_2 {
    public static final int a = 2131296608;

    public static final int b = 2131296921;

    public static final int c = 2131297054;
}
