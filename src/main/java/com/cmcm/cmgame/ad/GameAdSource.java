package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game data in memory: the game list, the lobby sections, the ad config and the related games
 * by game id or scene.
 */
public class GameAdSource {
    private static volatile CmGameSdkInfo sdkInfo;
    private static volatile CmGameClassifyTabsInfo classifyTabsInfo;
    private static volatile CmGameAdConfig adConfig;
    private static final Map<String, List<CmRelatedGameBean>> relatedGames = new ConcurrentHashMap<>();

    public static CmGameSdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public static void setSdkInfo(CmGameSdkInfo info) {
        sdkInfo = info;
    }

    public static CmGameClassifyTabsInfo getClassifyTabsInfo() {
        return classifyTabsInfo;
    }

    public static void setClassifyTabsInfo(CmGameClassifyTabsInfo info) {
        classifyTabsInfo = info;
    }

    public static CmGameAdConfig getAdConfig() {
        return adConfig;
    }

    public static void setAdConfig(CmGameAdConfig config) {
        adConfig = config;
    }

    public static List<CmRelatedGameBean> getRelatedGames(String key) {
        return key == null ? null : relatedGames.get(key);
    }

    public static void putRelatedGames(String key, List<CmRelatedGameBean> games) {
        relatedGames.put(key, games);
    }

    /**
     * The game with this id in the current list, or null.
     */
    public static GameInfo getGameInfo(String gameId) {
        CmGameSdkInfo info = sdkInfo;
        if (info == null || gameId == null) {
            return null;
        }
        for (GameInfo gameInfo : info.getGameList()) {
            if (gameId.equals(gameInfo.getGameId())) {
                return gameInfo;
            }
        }
        return null;
    }
}
