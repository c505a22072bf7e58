package com.cmcm.cmgame.common.utils;

import android.text.TextUtils;

import com.cmcm.cmgame.utils.StorageUtils;

import org.json.JSONObject;

/**
 * Reads a cached cloud config file.
 */
public class ConfigSource {

    /**
     * The file's JSON, or null when it is missing or malformed.
     */
    public static JSONObject fetch(String path) {
        String text = StorageUtils.readString(path);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            GameLog.error("bad cloud config in " + path, e);
            return null;
        }
    }
}
