package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * App version and device identity. Ids that need a permission the app lacks come back empty (or
 * as the platform's placeholder), never as an exception.
 */
public class DeviceUtils2 {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Seconds since the epoch of the app's first request, fixed on first use. */
    public static String getFirstLinkTime() {
        Context context = AppContextHolder.getAppContext();
        String time = MoneyPrefs.getString(context, "first_link_time");
        if (TextUtils.isEmpty(time)) {
            time = String.valueOf(System.currentTimeMillis() / 1000L);
            MoneyPrefs.putString(context, "first_link_time", time);
        }
        return time;
    }

    /** The IMEI, or "" without READ_PHONE_STATE or a phone radio. */
    @SuppressWarnings("deprecation")
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getOaid() {
        return OaidHelper.getInstance().getOaid(AppContextHolder.getAppContext());
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        try {
            return Build.getSerial();
        } catch (RuntimeException e) {
            return Build.SERIAL;
        }
    }

    /** The wlan0 MAC address as "aa:bb:...", or the platform placeholder when it is hidden. */
    public static String newGetMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format(Locale.US, "%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    private static String simOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or no SIM (by the SIM's MCC+MNC). */
    public static int getOperatorType(Context context) {
        switch (simOperator(context)) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /** The SIM's mobile network code, 0 when there is none. */
    public static short getMnc(Context context) {
        String op = simOperator(context);
        try {
            return op.length() > 3 ? Short.parseShort(op.substring(3)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
