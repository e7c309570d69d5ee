package util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DpUtils {

    public static int toPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
