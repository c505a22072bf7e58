package com.cmcm.cmgame.config.manager;

import com.cmcm.cmgame.common.utils.GameLog;
import com.cmcm.cmgame.config.ConfigStore;
import com.cmcm.cmgame.config.listener.ConfigListener;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.StorageUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the cloud config is cached, and who hears of a new one.
 */
public class ConfigLocation {
    private static final ConfigLocation instance = new ConfigLocation();
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    public static ConfigLocation getInstance() {
        return instance;
    }

    public static String getPath() {
        return new File(AppContext.getContext().getFilesDir(), "cmgame_cloud_config.json").getPath();
    }

    public void registerListener(ConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A config the server sent: it replaces the cache file and the loaded config, and the listeners
     * are told. A payload that loads no entry changes nothing.
     */
    public void update(String json) {
        try {
            int count = ConfigStore.getInstance().loadConfigs(new JSONObject(json));
            if (count <= 0) {
                return;
            }
            StorageUtils.writeString(getPath(), json);
            for (ConfigListener listener : listeners) {
                listener.onConfigChanged(count, true);
            }
        } catch (Exception e) {
            GameLog.error("update cloud config failed", e);
        }
    }
}
