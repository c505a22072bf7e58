/*
 * Gathers device, app and locale attributes, mostly by delegating to DeviceUtils2 and Config, and
 * packs them into one ContentValues map under underscore-prefixed keys. toContentValues builds the
 * map lazily and caches it in values, so later calls return the same instance without reading
 * anything again until clearValues drops it. getProfileName and getTimestamp are read on demand
 * and are not part of the map.
 */
package app.device;

import android.content.ContentValues;
import android.content.Context;

import app.Config;
import app.profile.AppProfile;
import app.util2.DeviceUtils2;

import java.util.TimeZone;

public class DeviceInfo2 {
    private String uid;
    private String channel;
    private ContentValues values;
    private Context context;

    public DeviceInfo2(Context context) {
        this.context = context;
    }

    /**
     * Always the empty string, which is what the _cmid entry receives.
     */
    public String getCmid() {
        return "";
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAndroidId() {
        return DeviceUtils2.getAndroidId(context);
    }

    public String getSdkVersion() {
        return Config.getSdkVersion();
    }

    public String getOsVersion() {
        return DeviceUtils2.getOsVersion();
    }

    public String getBrand() {
        return DeviceUtils2.getDeviceBrand();
    }

    public String getModel() {
        return DeviceUtils2.getDeviceModel();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public String getLanguage() {
        return DeviceUtils2.getLanguage(context);
    }

    public byte getOs() {
        return 1;
    }

    public int getAppVersion() {
        return DeviceUtils2.getVersionCode(context);
    }

    /**
     * Always 0, while the network code comes from DeviceUtils2.
     */
    public short getMcc() {
        return 0;
    }

    public short getMnc() {
        return DeviceUtils2.getMnc(context);
    }

    public String getChannel() {
        return channel;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Makes the next toContentValues call rebuild the map from fresh readings.
     */
    public void clearValues() {
        values = null;
    }

    public ContentValues toContentValues() {
        // Built once; entries are snapshots, so a language or time-zone change is not seen until
        // clearValues runs.
        if (null == values) {
            values = new ContentValues();
            values.put("_cmid", getCmid());
            values.put("_xaid", getAndroidId());
            values.put("_mcc", getMcc());
            values.put("_mnc", getMnc());
            values.put("_package", getPackageName());
            values.put("_version_sdk", getSdkVersion());
            values.put("_version_app", getAppVersion());
            values.put("_channel", getChannel());
            values.put("_language", getLanguage());
            values.put("_brand", getBrand());
            values.put("_model", getModel());
            values.put("_timezone", getTimeZone());
            values.put("_osver", getOsVersion());
            values.put("_os", getOs());
            values.put("_api_level", getApiLevel());
            values.put("_uid", getUid());
        }
        return values;
    }

    public short getApiLevel() {
        // Narrowed to short, which is the type stored under _api_level.
        return (short) DeviceUtils2.getApiLevel();
    }

    public String getProfileName() {
        return AppProfile.getInstance().name;
    }

    public int getTimestamp() {
        // Whole seconds since the epoch, truncated to int.
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
