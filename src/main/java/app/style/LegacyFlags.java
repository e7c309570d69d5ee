/*
 * Holds a private static flag that starts false; nothing in this class changes it.
 */
package app.style;

@Deprecated
public class LegacyFlags {
  private static boolean enabled = false;

  public static boolean isEnabled() {
    return enabled;
  }
}
