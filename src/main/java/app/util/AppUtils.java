package app.util;

import android.content.Context;

import app.util2.AppContextHolder;

public class AppUtils {

    private static final String STAND_IN_SDK_VERSION = "1.0";

    /**
     * Version of the ad SDK behind an ad source, sent with ad reports: 2 the Pangle SDK, 10 the
     * GDT SDK (both the stand-ins' version, see stubs/); null for any other source.
     */
    public static String getSdkVer(int source) {
        return source == 2 || source == 10 ? STAND_IN_SDK_VERSION : null;
    }

    /** The app's label from its manifest. */
    public static String getAppName() {
        Context context = AppContextHolder.getAppContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
