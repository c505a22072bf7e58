/*
 * Keeps parsed configuration entries in a two-level map, keyed first by function type and then by
 * section, with each section's list sorted by ascending priority. A JSON payload with a "data"
 * array is parsed into a fresh map, and that map replaces the current one only when parsing
 * succeeds; ConfigUtil's cached JSON is then refreshed. Readers get copies of the lists, and the
 * first item is the entry with the lowest priority value. loadConfigs and reload run their parsing
 * under one lock.
 */
package com.cmcm.cmgame.config;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cmcm.cmgame.common.utils.GameLog;
import com.cmcm.cmgame.common.utils.ConfigSource;
import com.cmcm.cmgame.config.manager.ConfigLocation;

/**
 * 配置数据存储
 */
public class ConfigStore {
    /**
     * Guards parsing so that loadConfigs and reload never parse at the same time; the lazy
     * singleton uses the class monitor instead.
     */
    private final Object lock = new Object();
    private static ConfigStore instance;

    // 配置数据，按func_type和section分组
    private volatile ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<ConfigInfo>>> configMap =
            new ConcurrentHashMap<>();

    /**
     * Creates the store on first use; the second null check inside the class lock stops two racing
     * threads from each creating one.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    private ConfigStore() {
    }

    /**
     * Returns the live map rather than a copy; parsing replaces the field instead of editing the
     * map, so a caller holding this reference keeps seeing the map that was current when it
     * called.
     */
    public ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<ConfigInfo>>> getConfigMap() {
        return configMap;
    }

    /**
     * 获取排序后第一个配置的数据(key_value)
     */
    public String getFirstData(Integer funcType, String section) {
        // Index 0 of the sorted list is the lowest priority value; for example, entries with
        // priorities 2 and 7 give the data of the one with 2.
        List<ConfigInfo> infos = new ArrayList<>();
        List<ConfigInfo> configInfos = getInfoList(funcType, section);
        if (configInfos != null) {
            infos.addAll(configInfos);
        }
        // An unknown type or section makes getInfoList return null, so the copy stays empty and an
        // empty string is returned; the same happens when the first entry's data is null.
        if (infos.size() < 1) {
            return "";
        }
        ConfigInfo configInfo = infos.get(0);
        if (configInfo != null && configInfo.getData() != null) {
            return configInfo.getData();
        }
        return "";
    }

    /**
     * Returns a fresh copy of the section's list, or null both when the type is unknown and when
     * the section is missing or empty, so callers never receive an empty list.
     */
    public List<ConfigInfo> getInfoList(Integer funcType, String section) {
        ConcurrentHashMap<String, List<ConfigInfo>> sectionMap = configMap.get(funcType);
        if (sectionMap == null) {
            return null;
        }
        List<ConfigInfo> list = new ArrayList<>();
        List<ConfigInfo> configInfos = sectionMap.get(section);
        if (configInfos != null) {
            list.addAll(configInfos);
        }
        if (list.size() > 0) {
            return list;
        }
        return null;
    }

    // ----------- json数据解析 -----------------

    /**
     * 解析json配置.
     *
     * @return 解析出的cfg条数
     */
    private int parseConfigs(JSONObject json) {
        // A null or empty object leaves the current map untouched and reports zero entries.
        if (json == null || json.length() == 0) {
            return 0;
        }

        // 解析前先备份原有数据，为防解析过程中出错
        ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<ConfigInfo>>> tmpMap = configMap;
        // tmpMap keeps the current map; the payload is parsed into newMap, which replaces
        // configMap only once it is complete.
        ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<ConfigInfo>>> newMap =
                new ConcurrentHashMap<>();

        int configCount = 0;
        try {

            GameLog.info("start to parse datas:");

            // getJSONArray throws JSONException when "data" is missing or is not an array; the
            // catch below then keeps the old map.
            JSONArray jsonArray = json.getJSONArray("data");
            if (jsonArray == null || jsonArray.length() < 1) {
                GameLog.info("jsonArray data invalid");
                // 数据无效，恢复到备份值
                configMap = tmpMap;
                return 0;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws if an element is not an object, which aborts the whole
                // parse, so no partial map is published.
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                //以func_type为key，ConcurrentHashMap<String, List<ConfigInfo>>为value
                ConcurrentHashMap<String, List<ConfigInfo>> sectionMap = newMap.get(jsonObj.optInt("func_type"));
                if (sectionMap == null) {
                    sectionMap = new ConcurrentHashMap<>(1);
                }
                //以section为key，List<ConfigInfo>为value
                String section = jsonObj.optString("section");
                List<ConfigInfo> configList = sectionMap.get(section);
                if (configList == null) {
                    configList = new ArrayList<>();
                }
                //配置项
                ConfigInfo configInfo = new ConfigInfo();
                // optInt gives 0 when func_type or priority is missing, so such entries are
                // grouped under type 0 and sort as priority 0.
                configInfo.setFuncType(jsonObj.optInt("func_type"));
                configInfo.setPriority(jsonObj.optInt("priority"));//优先级
                configInfo.setSection(section);
                // get throws when key_value is absent, which abandons the parse; an object value
                // is stored as its JSON text, which ConfigUtil later parses back.
                configInfo.setData(jsonObj.get("key_value").toString());//配置数据
                configList.add(configInfo);
                GameLog.info(configInfo.getSection());
                // Putting the list and section map back registers first-seen sections and types;
                // putting ones that already exist back again changes nothing.
                sectionMap.put(section, configList);
                newMap.put(jsonObj.optInt("func_type"), sectionMap);
                // Counts every array element, including several entries in the same section.
                configCount++;
            }

            // 对每个列表元素按priority升序排序
            for (Integer funType : ((AbstractMap<Integer, ConcurrentHashMap<String, List<ConfigInfo>>>) newMap).keySet()) {
                ConcurrentHashMap<String, List<ConfigInfo>> sectionMap = newMap.get(funType);
                if (sectionMap == null) {
                    continue;
                }
                for (String key : ((AbstractMap<String, List<ConfigInfo>>) sectionMap).keySet()) {
                    List<ConfigInfo> configList = sectionMap.get(key);
                    if (configList == null || configList.size() <= 1) {
                        continue;
                    }
                    // Sorting uses compareTo, so the order is ascending priority; Collections.sort
                    // is stable, so entries with equal priority keep their order from the array.
                    Collections.sort(configList);
                    sectionMap.put(key, configList);
                }
                newMap.put(funType, sectionMap);
            }

            // One write to the volatile field publishes the new map, so readers see either the old
            // map or the complete new one; this has to happen before ConfigUtil.refresh, which
            // rereads from this store.
            configMap = newMap;

            // 用新解析出来的配置刷新json缓存
            ConfigUtil.refresh();

        } catch (Exception e) {
            // Any exception restores the previous map and reports zero entries.
            GameLog.error("parse datas failed", e);
            // 解析失败，恢复到备份值
            configMap = tmpMap;
            return 0;
        }

        return configCount;
    }

    /**
     * 加载配置并进行解析
     */
    public int loadConfigs(JSONObject json) {
        // Always parses, replacing whatever the store holds.
        synchronized (lock) {
            return parseConfigs(json);
        }
    }

    /**
     * Does nothing once any function type is stored, so it only fills an empty store; loadConfigs
     * is the way to replace data.
     */
    public void reload() {
        synchronized (lock) {

            // 已经初始化过，直接返回
            if (configMap.size() > 0) {
                GameLog.info("cfg already populated : " + configMap.size());
                return;
            }

            // 未初始化时才加载
            String cachedStr = ConfigLocation.getPath();
            GameLog.info("realod data from " + cachedStr);
            JSONObject json = ConfigSource.fetch(cachedStr);
            // A null fetch result leaves the store empty, because parseConfigs returns 0 for null.
            parseConfigs(json);

        }
    }

}
