/*
 * Keeps app settings, counters and small caches in one private SharedPreferences file, with a
 * typed getter and setter for each fixed key. init must run first: it stores the
 * application-context preferences in a static field that every accessor reads, and until then each
 * accessor throws Kotlin's UninitializedPropertyAccessException. A getter returns its own fixed
 * default when its key was never written. A setter writes through an editor with apply(), so
 * readers see the new value at once while the disk write finishes in the background. The
 * device-parameter object is stored as a Gson JSON string, and two generic int accessors take
 * their key from the caller and share the same file.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fz.code.repo.bean.DeviceParamDto;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** App settings persisted in SharedPreferences; {@link #init(Context)} must be called before any access. */
public class KeyValueStore {
    /**
     * Name of the preferences file. Values written under one name are not visible under another,
     * so renaming it makes every getter fall back to its default.
     */
    private static final String PREF_NAME = "fz_sport_money_pref";
    /**
     * Static, so every instance shares it. It is null until init assigns it, and the guard at the
     * top of each accessor turns that null into an exception instead of a NullPointerException.
     */
    private static SharedPreferences prefs;
    /**
     * Callers use this shared instance. All methods are final, so no subclass can change the key
     * names or defaults they use.
     */
    @NotNull
    public static final KeyValueStore INSTANCE = new KeyValueStore();

    /**
     * All state lives in the static field above, so INSTANCE and SportMoneyPrefs (its other name)
     * read and write the same preferences.
     */
    protected KeyValueStore() {
    }

    /**
     * The balance is kept as a string, not a number. "0" comes back until setAccountBalance writes
     * a value, so a caller parsing it on a fresh install gets zero.
     */
    @NotNull
    public final String getAccountBalance() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            // Throws UninitializedPropertyAccessException naming "sp", so execution never reaches
            // the read below without init. The same guard opens every accessor in this class.
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("account_balance", "0");
        // getString returns the default only when the key is absent. This check throws
        // NullPointerException if a null still comes back, which keeps the @NotNull return
        // contract.
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Returns the menu configuration exactly as setCacheMenuConfig stored it. An empty string
     * means nothing has been cached yet.
     */
    @NotNull
    public final String getCacheMenuConfig() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("menu_config", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Reverses saveDeviceParamDto by reading the JSON text stored under "deviceParamDto" and
     * rebuilding the object with Gson.
     */
    @Nullable
    public final DeviceParamDto getDeviceParamDto() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("deviceParamDto", "");
        // TextUtils.isEmpty is true for both null and "". A missing key (default "") and a stored
        // empty string therefore both return null without any parsing.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        // A new Gson is built on each call. If the stored text is malformed JSON, fromJson throws
        // JsonSyntaxException rather than returning null.
        return new Gson().fromJson(string, DeviceParamDto.class);
    }

    /**
     * Defaults to 250, unlike most int keys here. On a fresh install this returns 250; after
     * setDownloadAppGold(100) it returns 100.
     */
    public final int getDownloadAppGold() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("downloadAppGold", 250);
    }

    /**
     * Returns the string last given to setFakeImei. It is empty until one has been stored.
     */
    @NotNull
    public final String getFakeImei() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("fakeImei", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Count paired with the date read by getGameEnterAdDate. This class never compares dates or
     * resets the count, so any per-date reset must be done by callers writing both values.
     */
    public final int getGameAdsShowCount() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("gameAdsShowCount", 0);
    }

    /**
     * Returns 0 when unset. There is no range check here or in setGameAdvProportion, so any int
     * stored comes back unchanged.
     */
    public final int getGameAdvProportion() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("gameAdvProportion", 0);
    }

    /**
     * Reads the key "gameAdsShowDate", which does not match the method name. setGameEnterAdDate
     * writes the same key, so changing it in only one place would orphan saved values.
     */
    @NotNull
    public final String getGameEnterAdDate() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("gameAdsShowDate", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Persisting the number lets the same value survive an app restart. It reads 0 until
     * setGameListRandomNum runs.
     */
    public final int getGameListRandomNum() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("gameListRandomNum", 0);
    }

    /**
     * -1 is the never-stored sentinel and stays distinct from a stored 0. A fresh install returns
     * -1, while setHomeCountDownTime(0) makes this return 0.
     */
    public final int getHomeCountDownTime() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("curr_home_count_down_time", -1);
    }

    @NotNull
    public final String getInstallDate() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("installDate", "");
        // Same effect as the plain checkNotNull used elsewhere: it throws NullPointerException if
        // getString returned null. Here the exception message quotes the call expression.
        Intrinsics.checkNotNullExpressionValue(string, "sp.getString(\"installDate\", \"\")");
        return string;
    }

    /**
     * Returns an empty string when no invite code has been saved.
     */
    @NotNull
    public final String getInviteCode() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("invite_code", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Holds the login info as one opaque string. This class neither parses nor validates it, so
     * its format is whatever setLoginUserInfo was given.
     */
    @NotNull
    public final String getLoginUserInfo() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("login_user_info", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Reads 0 when unset. No range is enforced here or in setMeSplashProb.
     */
    public final int getMeSplashProb() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("meSplashProb", 0);
    }

    /**
     * Uses the same -1 unset sentinel as getHomeCountDownTime but under its own key, so the two
     * countdowns are stored independently.
     */
    public final int getMineCountDownTime() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("curr_mine_count_down_time", -1);
    }

    /**
     * Reads 0 until setNewPeopleReward stores an amount.
     */
    public final int getNewPeopleReward() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("newPeopleReward", 0);
    }

    /**
     * Reads false until setNoActionAdShow(true) is called.
     */
    public final boolean getNoActionAdShow() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("noActionAdShow", false);
    }

    /**
     * Date string that goes with getNoActionAdShow, in whatever format the caller wrote. It is
     * empty when never written.
     */
    @NotNull
    public final String getNoActionShowDate() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("noActionShowDate", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Stored under "key_oaid"; reads empty until setOaid is called.
     */
    @NotNull
    public final String getOaid() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("key_oaid", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Returns an empty string when no outer id is stored.
     */
    @NotNull
    public final String getOuterId() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("outerId", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Defaults to 1, while most int keys here default to 0. A fresh install therefore reads 1
     * until setReceiveSnapNotification writes another value.
     */
    public final int getReceiveSnapNotification() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("receive_snap_notification", 1);
    }

    /**
     * Reads false until setReportDeviceInfoSucc(true) is stored, so a fresh install reads as not
     * yet reported.
     */
    public final boolean getReportDeviceInfoSucc() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("reportDeviceInfoSucc", false);
    }

    /**
     * Stored under "report_info_unionid"; empty until setReportInfoUnionId writes it.
     */
    @NotNull
    public final String getReportInfoUnionId() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("report_info_unionid", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Forms a pair with getSelected_game_reward. Both default to 0 and are written by separate
     * setters, so one can change without the other.
     */
    public final int getSelected_game_minute() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("selected_game_minute", 0);
    }

    /**
     * Reads 0 when no reward was stored. It is not tied to getSelected_game_minute in storage.
     */
    public final int getSelected_game_reward() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("selected_game_reward", 0);
    }

    /**
     * Date string for the count read by getShowMainDakCount. It is empty until
     * setShowMainDakAdDate writes it.
     */
    @NotNull
    public final String getShowMainDakAdDate() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("show_main_dak_ad_date", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Count paired with getShowMainDakAdDate; reads 0 when unset. Nothing here resets it when the
     * date changes.
     */
    public final int getShowMainDakCount() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("show_main_dak_count", 0);
    }

    /**
     * Date string for the count read by getShowMainSleepCount. It is empty when unset.
     */
    @NotNull
    public final String getShowMainSleepAdDate() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("show_main_sleep_ad_date", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Count paired with getShowMainSleepAdDate; reads 0 when unset. It is kept apart from the dak
     * count.
     */
    public final int getShowMainSleepCount() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("show_main_sleep_count", 0);
    }

    /**
     * -1 marks that no sleep status has been stored. Storing -1 through setSleepStatus looks the
     * same as never storing one.
     */
    public final int getSleepStatus() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("sleep_status", -1);
    }

    /**
     * Reads 0 until setSplashRandomNum stores a value, and the value then persists across
     * restarts.
     */
    public final int getSplashRandomNum() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("splashRandomNum", 0);
    }

    /**
     * Returns an empty string when no target game id is stored.
     */
    @NotNull
    public final String getTargetGameId() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("targetGameId", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Returns the token string last saved by setUmengToken. It is empty before that.
     */
    @NotNull
    public final String getUmengToken() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("umengToken", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Empty means no tip date has been saved, so a caller comparing it with a formatted date sees
     * a mismatch on a fresh install.
     */
    @NotNull
    public final String getUpdateVersionTipDate() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("update_version_tip_date", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Reads an int for a caller-chosen key in the same file as the named accessors. Passing one of
     * their int keys reads that value, and a key that holds a string or boolean makes getInt throw
     * ClassCastException.
     */
    public final int getValueByKey(@Nullable String key, int defValue) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Badge count paired with getXiaomiBadgeDate; reads 0 when unset.
     */
    public final int getXiaomiBadgeCount() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getInt("xiaomiBadgeCount", 0);
    }

    /**
     * Date string that goes with the badge count. It is empty until setXiaomiBadgeDate writes it.
     */
    @NotNull
    public final String getXiaomiBadgeDate() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        String string = sharedPreferences.getString("xiaomiBadgeDate", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Must run before any other method. Taking the application context means the static field
     * never keeps a passed-in Activity reachable. A repeat call just reassigns the field, because
     * Android returns the same cached preferences object for the same file name.
     */
    public final void init(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read or write the file.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.applicationConte…ME, Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
    }

    /**
     * Defaults to true, so a fresh install reads as a first init until setFirstInitGame(false) is
     * stored.
     */
    public final boolean isFirstInitGame() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("isFirstInitGame", true);
    }

    /**
     * Defaults to true and is independent of isFirstShowGameListAd_1. Each flag must be cleared on
     * its own.
     */
    public final boolean isFirstShowGameListAd_0() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("isFirstShowGameListAd_0", true);
    }

    /**
     * Defaults to true and has its own key, separate from the _0 flag.
     */
    public final boolean isFirstShowGameListAd_1() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("isFirstShowGameListAd_1", true);
    }

    /**
     * Defaults to true, so with no stored value this reports a forced update until
     * setForceUpdateVersion(false) is written.
     */
    public final boolean isForceUpdateVersion() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("is_force_update", true);
    }

    /**
     * Reads the key "isInitPush", which setMsgPushOn also writes, and defaults to true. isPushOn
     * uses a separate key and defaults to false, so the two can disagree.
     */
    public final boolean isMsgPushOn() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("isInitPush", true);
    }

    /**
     * Reads false until setNewPeople(true) is stored.
     */
    public final boolean isNewPeople() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("isNewPeople", false);
    }

    /**
     * Defaults to false and is independent of isMsgPushOn, which has its own key and defaults to
     * true.
     */
    public final boolean isPushOn() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("isPushOn", false);
    }

    /**
     * Stored under "switch_voice"; reads true until setVoiceOn(false) is called.
     */
    public final boolean isVoiceOn() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        return sharedPreferences.getBoolean("switch_voice", true);
    }

    /**
     * Serialises the object to JSON first, so getDeviceParamDto can rebuild it from the stored
     * string.
     */
    public final void saveDeviceParamDto(@NotNull DeviceParamDto deviceParamDto) {
        Intrinsics.checkNotNullParameter(deviceParamDto, "deviceParamDto");
        String json = new Gson().toJson(deviceParamDto);
        // Every save writes the full JSON text to logcat at debug level under the tag
        // "adjust_log".
        Log.d("adjust_log", "saveDeviceParamDto: " + json);
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        // apply() updates the in-memory map at once, so a getDeviceParamDto call right after this
        // sees the new value before the disk write finishes.
        sharedPreferences.edit().putString("deviceParamDto", json).apply();
    }

    /**
     * Write side of getValueByKey. Storing an int under a key that a named getter reads as a
     * string or boolean makes that getter throw ClassCastException later.
     */
    public final void saveValueByKey(@Nullable String key, int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Stores the value as given, with no numeric check, so getAccountBalance returns exactly this
     * string.
     */
    public final void setAccountBalance(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("account_balance", value).apply();
    }

    /**
     * Overwrites any previous cached configuration. Storing "" makes getCacheMenuConfig look the
     * same as an empty cache.
     */
    public final void setCacheMenuConfig(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("menu_config", value).apply();
    }

    /**
     * Replaces the 250 default. Storing 250 cannot be told apart from never storing a value.
     */
    public final void setDownloadAppGold(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("downloadAppGold", value).apply();
    }

    /**
     * Stores the identifier verbatim. getFakeImei returns it until it is overwritten.
     */
    public final void setFakeImei(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("fakeImei", value).apply();
    }

    /**
     * Storing false is what stops isFirstInitGame from returning its default true.
     */
    public final void setFirstInitGame(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("isFirstInitGame", value).apply();
    }

    public final void setFirstShowGameListAd_0(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("isFirstShowGameListAd_0", value).apply();
    }

    public final void setFirstShowGameListAd_1(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("isFirstShowGameListAd_1", value).apply();
    }

    public final void setForceUpdateVersion(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("is_force_update", value).apply();
    }

    /**
     * Written on its own. If the count should be per date, setGameEnterAdDate must be written too.
     */
    public final void setGameAdsShowCount(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("gameAdsShowCount", value).apply();
    }

    public final void setGameAdvProportion(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("gameAdvProportion", value).apply();
    }

    /**
     * Writes "gameAdsShowDate", the same key getGameEnterAdDate reads.
     */
    public final void setGameEnterAdDate(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("gameAdsShowDate", value).apply();
    }

    public final void setGameListRandomNum(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("gameListRandomNum", value).apply();
    }

    /**
     * Storing -1 makes the value look the same as never set to getHomeCountDownTime.
     */
    public final void setHomeCountDownTime(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("curr_home_count_down_time", value).apply();
    }

    /**
     * The date format is up to the caller; getInstallDate returns the string unchanged.
     */
    public final void setInstallDate(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("installDate", value).apply();
    }

    public final void setInviteCode(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("invite_code", value).apply();
    }

    public final void setLoginUserInfo(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("login_user_info", value).apply();
    }

    public final void setMeSplashProb(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("meSplashProb", value).apply();
    }

    public final void setMineCountDownTime(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("curr_mine_count_down_time", value).apply();
    }

    /**
     * Writes the key "isInitPush", which isMsgPushOn reads back.
     */
    public final void setMsgPushOn(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("isInitPush", value).apply();
    }

    public final void setNewPeople(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("isNewPeople", value).apply();
    }

    public final void setNewPeopleReward(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("newPeopleReward", value).apply();
    }

    public final void setNoActionAdShow(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("noActionAdShow", value).apply();
    }

    public final void setNoActionShowDate(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("noActionShowDate", value).apply();
    }

    public final void setOaid(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("key_oaid", value).apply();
    }

    public final void setOuterId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("outerId", value).apply();
    }

    public final void setPushOn(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("isPushOn", value).apply();
    }

    /**
     * Storing 1 matches the default, so getReceiveSnapNotification cannot tell it from an unset
     * value.
     */
    public final void setReceiveSnapNotification(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("receive_snap_notification", value).apply();
    }

    public final void setReportDeviceInfoSucc(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("reportDeviceInfoSucc", value).apply();
    }

    public final void setReportInfoUnionId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("report_info_unionid", value).apply();
    }

    public final void setSelected_game_minute(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("selected_game_minute", value).apply();
    }

    public final void setSelected_game_reward(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("selected_game_reward", value).apply();
    }

    /**
     * Writes only the date; the matching count is set separately through setShowMainDakCount.
     */
    public final void setShowMainDakAdDate(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("show_main_dak_ad_date", value).apply();
    }

    public final void setShowMainDakCount(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("show_main_dak_count", value).apply();
    }

    /**
     * Writes only the date; setShowMainSleepCount sets the matching count.
     */
    public final void setShowMainSleepAdDate(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("show_main_sleep_ad_date", value).apply();
    }

    public final void setShowMainSleepCount(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("show_main_sleep_count", value).apply();
    }

    /**
     * Storing -1 restores the value getSleepStatus reports when nothing was stored.
     */
    public final void setSleepStatus(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("sleep_status", value).apply();
    }

    public final void setSplashRandomNum(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("splashRandomNum", value).apply();
    }

    public final void setTargetGameId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("targetGameId", value).apply();
    }

    public final void setUmengToken(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("umengToken", value).apply();
    }

    public final void setUpdateVersionTipDate(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("update_version_tip_date", value).apply();
    }

    public final void setVoiceOn(boolean value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putBoolean("switch_voice", value).apply();
    }

    /**
     * Written apart from setXiaomiBadgeDate; callers keep the pair in step.
     */
    public final void setXiaomiBadgeCount(int value) {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putInt("xiaomiBadgeCount", value).apply();
    }

    /**
     * Stores the date string verbatim for getXiaomiBadgeDate.
     */
    public final void setXiaomiBadgeDate(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }
        sharedPreferences.edit().putString("xiaomiBadgeDate", value).apply();
    }
}
