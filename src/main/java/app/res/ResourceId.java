/*
 * Exposes one int constant, fixed by its static initializer when the class is first loaded.
 */
package app.res;

public final class ResourceId {
    public static final int resId;

    static {
        resId = 2131165287;
    }
}
