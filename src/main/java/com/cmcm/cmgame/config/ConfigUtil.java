/*
 * Reads typed values from the configuration held by ConfigStore, treating the data string of a
 * type and section's first entry as a JSON object. Parsed objects are cached under a
 * "type,section" key. After each successful store parse, refresh re-parses every cached key from
 * the new data and then drops keys whose configuration has gone. loadJson and refresh share the
 * class monitor, the reloading flag and the list of stale keys.
 */
package com.cmcm.cmgame.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.cmcm.cmgame.common.utils.GameLog;

/**
 * 配置数据获取的工具集
 */
public class ConfigUtil {

    public static String getString(Integer type, String section, String key,
                                   String defaultValue) {

        // The default is returned when no parsable JSON exists for the type and section, and
        // optString also returns it when the key is absent.
        String s = defaultValue;
        JSONObject json = loadJson(type, section);
        if (json != null) {
            try {
                s = json.optString(key, defaultValue);
            } catch (Exception e) {
                GameLog.error(e);
            }
        }

        return s;
    }

    /**
     * optInt returns the default when the key is missing or cannot be converted to a number; a
     * numeric string such as "12" yields 12.
     */
    public static int getInt(Integer type, String section, String key,
                             int defaultValue) {

        int i = defaultValue;
        JSONObject json = loadJson(type, section);
        if (json != null) {
            try {
                i = json.optInt(key, defaultValue);
            } catch (Exception e) {
                GameLog.error(e);
            }
        }

        return i;
    }

    /**
     * Same lookup as getInt, but through optLong for values beyond the int range.
     */
    public static long getLong(Integer type, String section, String key,
                               long defaultValue) {

        long l = defaultValue;
        JSONObject json = loadJson(type, section);
        if (json != null) {
            try {
                l = json.optLong(key, defaultValue);
            } catch (Exception e) {
                GameLog.error(e);
            }
        }

        return l;
    }

    // 对解析过的json数据进行缓存
    private static volatile HashMap<String, JSONObject> jsonCache = new HashMap<String, JSONObject>();
    /**
     * Only refresh sets this flag; while it is true, loadJson ignores cache hits and re-reads the
     * store.
     */
    private static boolean reloading = false;
    /**
     * Holds keys that were cached but are no longer in the store; refresh removes them after
     * iterating the key set, because removing during that iteration would break the iterator.
     */
    private static List<String> staleKeys = new ArrayList<String>();

    private synchronized static JSONObject loadJson(Integer type, String section) {
        // cache的key，由功能模块type和cfgSection一起构成
        String cacheKey = type + "," + section;
        JSONObject json = jsonCache.get(cacheKey);

        // cache中没有值或正在刷新时才去加载配置
        if (json == null || reloading) {
            // Reads the data of the entry with the lowest priority value; a missing entry gives an
            // empty string.
            String jsonStr = ConfigStore.getInstance().getFirstData(type, section);
            if (TextUtils.isEmpty(jsonStr)) {
                if (json != null) {
                    // 缓存里有，配置里却找不到，记录下来稍后删除缓存
                    staleKeys.add(cacheKey);
                }
                // Returns null so callers fall back to their defaults, even while an old object is
                // still cached.
                return null;
            }

            try {
                json = new JSONObject(jsonStr);
                // Replacing the value under an existing key is not a structural change, so
                // refresh's iteration over the key set can go on.
                jsonCache.put(cacheKey, json);
            } catch (JSONException e) {
                GameLog.error(e);

                // Invalid JSON returns null and leaves any earlier cached object in place.
                return null;
            }
        }
        return json;
    }

    /**
     * 重新加载已缓存的json配置，并移除配置中已不存在的缓存项
     */
    public synchronized static void refresh() {
        staleKeys.clear();
        if (jsonCache.size() > 0) {
            Set<String> keys = jsonCache.keySet();
            if (keys.size() > 0) {
                Iterator<String> it = keys.iterator();
                // While this is set, each loadJson call below skips its cache hit and re-reads the
                // store.
                reloading = true;
                while (it.hasNext()) {
                    try {
                        // "5,ad" splits into two parts, while an empty section gives "5,", which
                        // split reduces to one part, so the one-part branch passes an empty
                        // section.
                        String[] cacheKeySplits = it.next().split(",");
                        if (cacheKeySplits.length == 2) {
                            loadJson(Integer.parseInt(cacheKeySplits[0]), cacheKeySplits[1]);
                        } else if (cacheKeySplits.length == 1) {
                            loadJson(Integer.parseInt(cacheKeySplits[0]), "");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Cleared so that ordinary reads use the cache again.
        reloading = false;
        if (staleKeys.size() > 0) {
            for (String key : staleKeys) {
                try {
                    // Done after the iteration ends, so the key-set iterator is not disturbed.
                    jsonCache.remove(key);
                } catch (Exception e) {

                }
            }
        }
    }

}
