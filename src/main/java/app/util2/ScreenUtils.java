package app.util2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in dp, as the ad SDKs take them.
 */
public class ScreenUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /** Height in dp of the activity's window, or of the display without one. */
    public static float getHeight(Activity activity, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView().getHeight() > 0) {
            height = activity.getWindow().getDecorView().getHeight();
        }
        return height / metrics.density;
    }
}
