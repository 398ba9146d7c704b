package carwash.sd.com.washifywash.utils;

import android.content.Context;

/**
 * Small conversions for the screens.
 */
public class Utility {

    /** Converts density-independent pixels to pixels on this screen. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Shows a missing profile value (stored as "0" or never stored) as an empty field. */
    public static String blankIfZero(String value) {
        return value == null || value.equals("0") ? "" : value;
    }
}
