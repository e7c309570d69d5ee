package text;

/**
 * Null-safe string checks shared by the screens and receivers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True for a stored "ON" switch value. */
    public static boolean isOn(String value) {
        return "ON".equals(value);
    }
}
