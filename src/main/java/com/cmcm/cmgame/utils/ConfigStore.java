package com.cmcm.cmgame.utils;

import android.text.TextUtils;

import com.cmcm.cmgame.config.ConfigUtil;
import com.cmcm.cmgame.report.ReportManager;

/**
 * Typed switches read from the cloud config (func type 3): a game's own section
 * "section_game_&lt;gameId&gt;" wins over the shared "section_game_config"; the default applies when
 * neither has the key. Also the sink of the ad statistics.
 */
public class ConfigStore {

    public static <T> T getValue(String gameId, String key, T defValue, Class<T> type) {
        String raw = null;
        if (!TextUtils.isEmpty(gameId)) {
            raw = ConfigUtil.getString(3, "section_game_" + gameId, key, null);
        }
        if (raw == null) {
            raw = ConfigUtil.getString(3, "section_game_config", key, null);
        }
        if (raw == null) {
            return defValue;
        }
        try {
            Object value;
            if (type == Boolean.class || type == boolean.class) {
                value = Boolean.valueOf(raw);
            } else if (type == Integer.class || type == int.class) {
                value = Integer.valueOf(raw);
            } else if (type == Long.class || type == long.class) {
                value = Long.valueOf(raw);
            } else {
                value = raw;
            }
            return (T) value;
        } catch (Exception e) {
            return defValue;
        }
    }

    public static <T> T get(String gameId, String key, T defValue, Class<T> type) {
        return getValue(gameId, key, defValue, type);
    }

    /**
     * Ad event of a placement: adType is the kind of ad (4 full screen, 7 banner, 8 interstitial),
     * action 1 show, 2 click, 3 close, 4 skip.
     */
    public static void reportStat(String tag, int adType, int action) {
        ReportManager.getInstance().report("ad_stat", "tag", tag, "ad_type", adType, "action", action);
    }

    public static void recordAdAction(String posId, int adType, int action) {
        ReportManager.getInstance().report("ad_stat", "tag", posId, "ad_type", adType, "action", action);
    }

    public static void recordExposure(String gameId, int exposeAction, int action) {
        ReportManager.getInstance().report("ad_exposure", "game_id", gameId, "expose", exposeAction, "action", action);
    }

    /**
     * The cloud config is fetched for the signed-in user: a change of account drops it, so the next
     * reload reads it again.
     */
    public static void reset() {
        com.cmcm.cmgame.config.ConfigStore.getInstance().getConfigMap().clear();
        ConfigUtil.refresh();
    }
}
