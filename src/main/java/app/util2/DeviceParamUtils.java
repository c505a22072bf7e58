package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fz.code.repo.bean.DeviceParamDto;

import java.util.Random;

/**
 * The common device fields every API request carries. The "2" getters read the device now; the
 * plain ones prefer the parameters last sent for the union id (SportMoneyPrefs' DeviceParamDto),
 * so requests keep naming the device the server knows.
 */
public class DeviceParamUtils {

    /** The app's company id and product id on the server (both numeric). */
    private static final String COID = "13";
    private static final String NCOID = "1";
    private static final String DEFAULT_CHANNEL = "official";

    private static Context context() {
        return AppContextHolder.getAppContext();
    }

    public static String getCoid() {
        return COID;
    }

    public static String getNcoid() {
        return NCOID;
    }

    /** The install channel from the manifest's UMENG_CHANNEL meta-data, else "official". */
    public static String getChannelId() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? DEFAULT_CHANNEL : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    /** The union id the server gave this device ("" before the first answer). */
    public static String getDeviceUnionId() {
        return KeyValueStore.INSTANCE.getReportInfoUnionId();
    }

    public static String getImei() {
        DeviceParamDto saved = KeyValueStore.INSTANCE.getDeviceParamDto();
        return saved != null && !TextUtils.isEmpty(saved.getImei()) ? saved.getImei() : getImei2();
    }

    public static String getOaid() {
        DeviceParamDto saved = KeyValueStore.INSTANCE.getDeviceParamDto();
        return saved != null && !TextUtils.isEmpty(saved.getOaid()) ? saved.getOaid() : getOaid2();
    }

    public static String getAndroidId() {
        DeviceParamDto saved = KeyValueStore.INSTANCE.getDeviceParamDto();
        return saved != null && !TextUtils.isEmpty(saved.getAndroidId()) ? saved.getAndroidId() : getAndroidId2();
    }

    /**
     * The IMEI read now; without one, a stable made-up id starting with "fake" (kept in the
     * settings), which the splash knows to replace with a real one it saw before.
     */
    public static String getImei2() {
        String imei = DeviceUtils2.getImei();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String fake = KeyValueStore.INSTANCE.getFakeImei();
        if (TextUtils.isEmpty(fake)) {
            StringBuilder digits = new StringBuilder("fake");
            Random random = new Random();
            for (int i = 0; i < 11; i++) {
                digits.append(random.nextInt(10));
            }
            fake = digits.toString();
            KeyValueStore.INSTANCE.setFakeImei(fake);
        }
        return fake;
    }

    /** The OAID read now, "" when the device has none. */
    public static String getOaid2() {
        String oaid = DeviceUtils2.getOaid();
        return OaidHelper.NOT_SUPPORTED.equals(oaid) ? "" : oaid;
    }

    public static String getAndroidId2() {
        return DeviceUtils2.getAndroidId(context());
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getAndroidDeviceProduct() {
        return Build.MANUFACTURER;
    }

    public static String getScreenDensity() {
        return String.valueOf(metrics().density);
    }

    public static int getScreenW() {
        return metrics().widthPixels;
    }

    public static int getScreenH() {
        return metrics().heightPixels;
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }
}
