/*
 * Stand-in for an OEM autostart-settings helper library (not served here): plain. It opens no
 * vendor screen and answers false ("not available"), so callers fall back to their help page.
 */
package autostart;

import android.content.Context;

public class AutostartHelper {

    private static final AutostartHelper INSTANCE = new AutostartHelper();

    private AutostartHelper() {
    }

    public static AutostartHelper getInstance() {
        return INSTANCE;
    }

    public boolean openAutostartSettings(Context context) {
        return false;
    }
}
