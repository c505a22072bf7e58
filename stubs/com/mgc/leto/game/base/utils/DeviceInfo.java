// Stand-in for the mini-game SDK's DeviceInfo, not the real SDK: facts of the device from the Android API; identifiers the app may not read are empty.
package com.mgc.leto.game.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {
    public static int SdkLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String SdkRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Apps can't read the IMEI on current Android. */
    public static String getIMEI(Context context) {
        return "";
    }

    /** Apps can't read the IMSI on current Android. */
    public static String getIMSI(Context context) {
        return "";
    }

    public static String getIMSIwithDefult(Context context) {
        String imsi = getIMSI(context);
        return imsi.isEmpty() ? "000000000000000" : imsi;
    }

    public static String getCarrier() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static float getPhoneDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidth(Context context) {
        return getPhoneWidth(context);
    }

    public static int getHeight(Context context) {
        return getPhoneHeight(context);
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
