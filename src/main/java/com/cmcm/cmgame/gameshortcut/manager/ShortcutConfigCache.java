/*
 * Reads shortcut definitions from section section_sdk_shortcut of config source 3 and resolves,
 * for a game id, the shortcut its section describes. The configs key lists section names separated
 * by commas; each name maps to a type, and name_games, name_icon and name_title give its game ids,
 * icon and title. A config-change listener only sets a flag, and the next getConfigTime or
 * getShortcut rebuilds the map under the lock. getShortcut finds the section listing the game,
 * falls back to default, and builds the shortcut info from it.
 */
package com.cmcm.cmgame.gameshortcut.manager;

import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.config.ConfigUtil;
import com.cmcm.cmgame.config.listener.ConfigListener;
import com.cmcm.cmgame.config.manager.ConfigLocation;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.info.ShortcutGameInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortcutConfigCache {
    private static volatile ShortcutConfigCache instance;
    private Map<String, ShortcutConfig> configs = new HashMap<>();
    private long configTime = 0;
    /**
     * Monitor for configs and configTime; loading and both public readers synchronize on it.
     */
    private final Byte[] lock = new Byte[0];
    private boolean needsReload = false;
    /**
     * Only raises the flag; the reload runs on the next getConfigTime or getShortcut call.
     */
    private ConfigListener reloadListener = new ConfigListener() {
        @Override
        public boolean onConfigChanged(int i, boolean isFromServer) {
            needsReload = true;
            return false;
        }
    };

    private ShortcutConfigCache() {
        ConfigLocation.getInstance().registerListener(reloadListener);
        loadConfigs();
    }

    private void loadConfigs() {
        synchronized (lock) {
            clearConfigs();
            loadConfigTime();

            // For example "a,,b" gives names a and b, the empty piece is skipped, and a name whose
            // own key has no type is skipped too.
            String configs = ConfigUtil.getString(3,
                    "section_sdk_shortcut", "configs", "");
            String[] configArray = configs.split(",");
            for (String config : configArray) {
                if (TextUtils.isEmpty(config)) continue;
                String type = ConfigUtil.getString(3,
                        "section_sdk_shortcut", config, "");
                if (TextUtils.isEmpty(type)) continue;

                String games = ConfigUtil.getString(3,
                        "section_sdk_shortcut", config + "_games", "");
                String icon = ConfigUtil.getString(3,
                        "section_sdk_shortcut", config + "_icon", "");
                String title = ConfigUtil.getString(3,
                        "section_sdk_shortcut", config + "_title", "");
                ShortcutConfig cfg = new ShortcutConfig();
                cfg.type = type;
                cfg.icon = icon;
                cfg.title = title;
                // "101,102" gives [101, 102]; an empty value gives a list holding one empty
                // string, so loaded entries never have a null list.
                cfg.gameIds = new ArrayList<>(Arrays.asList(games.split(",")));
                this.configs.put(config, cfg);
            }

            needsReload = false;
        }
    }

    private void loadConfigTime() {
        // Stored in seconds and kept in millis: 86400 becomes 86,400,000; a missing value gives 0.
        configTime = ConfigUtil.getLong(
                3,
                "section_sdk_shortcut",
                "config_time", 0L) * 1000;
    }

    private void clearConfigs() {
        configs.clear();
    }

    /**
     * Checked before taking the lock; loadConfigs clears it inside the lock once the map is
     * rebuilt.
     */
    private void reloadIfNeeded() {
        if (this.needsReload) loadConfigs();
    }

    public long getConfigTime() {
        reloadIfNeeded();
        synchronized (lock) {
            return configTime;
        }
    }

    /**
     * Double-checked locking; the volatile field lets threads that skip the synchronized block see
     * a fully built instance.
     */
    public static ShortcutConfigCache getInstance() {
        ShortcutConfigCache local = instance;
        if (local == null) {
            synchronized (ShortcutConfigCache.class) {
                local = instance;
                if (local == null) {
                    instance = local = new ShortcutConfigCache();
                }
            }
        }
        return local;
    }

    /**
     * The caller must hold the lock. If several sections list the game, the one visited last in
     * HashMap order wins, an order that is not specified; if none does, default is used when
     * present, otherwise null.
     */
    private String findSectionForGame(String gameId) {
        String section = null;

        for (Map.Entry<String, ShortcutConfig> entry : configs.entrySet()) {
            List<String> gameIds = entry.getValue().gameIds;
            if (gameIds != null && gameIds.contains(gameId)) {
                section = entry.getKey();
            }
        }

        if (TextUtils.isEmpty(section) && configs.containsKey("default")) {
            section = "default";
        }

        return section;
    }

    public ShortcutGameInfo getShortcut(String gameId) {
        if (TextUtils.isEmpty(gameId)) return null;
        reloadIfNeeded();

        synchronized (lock) {
            String section = findSectionForGame(gameId);
            if (TextUtils.isEmpty(section)) {
                return null;
            }

            ShortcutConfig shortcutConfig = configs.get(section);
            if (shortcutConfig == null) return null;

            return buildShortcut(gameId, shortcutConfig);
        }
    }

    /**
     * Type game builds a deep link with the game id and takes name and square icon from the game
     * info, leaving both null if that lookup fails; any other type is used as the uri itself with
     * the section's icon and title.
     */
    private ShortcutGameInfo buildShortcut(String gameId, ShortcutConfig shortcutConfig) {
        ShortcutGameInfo shortcut;
        String uri = shortcutConfig.type;
        String icon = null;
        String title = null;
        if (TextUtils.equals(uri, "game")) {
            uri = String.format("cfgame://game?game_id=%s", gameId);
            GameInfo gameInfo = CmGameSdk.getGameInfoByGameId(gameId);
            if (gameInfo != null) {
                title = gameInfo.getName();
                icon = gameInfo.getIconUrlSquare();
            }
        } else {
            icon = shortcutConfig.icon;
            title = shortcutConfig.title;
        }
        // The id is the uri's hash as text, so games sharing a non-game section get the same uri
        // and the same id.
        shortcut = new ShortcutGameInfo(icon, title, uri, String.valueOf(uri.hashCode()));
        return shortcut;
    }

    public static final class ShortcutConfig {
        public String type;
        public String icon;
        public String title;
        public List<String> gameIds;
    }
}
