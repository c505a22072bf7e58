package app.util2;

import android.content.res.Resources;

/**
 * Screen sizes and dp conversion from the system display metrics. Reached as INSTANCE and as
 * Companion (one object).
 */
public final class DisplayUtils {

    public static final DisplayUtils INSTANCE = new DisplayUtils();
    public static final DisplayUtils Companion = INSTANCE;

    private DisplayUtils() {
    }

    /** dp to whole pixels, rounded to nearest. */
    public int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
