package com.cmcm.cmgame;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.account.AccountManager;
import com.cmcm.cmgame.account.GameDataRequest;
import com.cmcm.cmgame.ad.GameAdSource;
import com.cmcm.cmgame.config.ConfigStore;
import com.cmcm.cmgame.config.manager.ConfigLocation;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.log.LogcatLogger;
import com.cmcm.cmgame.membership.MemberManager;
import com.cmcm.cmgame.membership.MemberVipListener;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.ClickUtils;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.PathUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.StorageUtils;
import com.cmcm.cmgame.utils.TaskRunner;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game SDK's entry: init, the game list from the game-data host, starting a game (its H5 page
 * in a WebView), the recent games and the host's callbacks.
 */
public final class CmGameSdk {
    /**
     * How many recently played games are kept.
     */
    private static final int MAX_RECENT = 20;

    private static IGamePlayTimeCallback gamePlayTimeCallback;
    private static IGameAdCallback gameAdCallback;
    private static IGameExitInfoCallback gameExitInfoCallback;
    private static IGameStateCallback gameStateCallback;
    private static IAppCallback gameClickCallback;
    private static View moveView;

    private CmGameSdk() {
    }

    /**
     * Call once from the Application: sets the SDK up, loads the cached game data and config, then
     * refreshes them from the game-data host in the background.
     */
    public static void initCmGameSdk(Application application, CmGameAppInfo appInfo, IImageLoader imageLoader) {
        AppContext.init(application, appInfo, imageLoader);
        LogcatLogger.install();
        loadCachedGameData();
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                ConfigStore.getInstance().reload();
                fetchCloudConfig();
            }

            @Override
            public String getName() {
                return "loadCloudConfig";
            }
        });
        GameDataRequest.requestGameListConfig(false);
        GameDataRequest.fetchAdConfig("", true);
        GameDataRequest.fetchSupportConfig();
    }

    private static void loadCachedGameData() {
        File cacheDir = StorageUtils.getCacheDir(AppContext.getContext());
        if (cacheDir == null) {
            return;
        }
        String dir = PathUtils.withTrailingSeparator(cacheDir.getPath());
        Gson gson = new Gson();
        try {
            String text = StorageUtils.readString(dir + "cmgamenetinfo.json");
            if (text != null && GameAdSource.getSdkInfo() == null) {
                GameAdSource.setSdkInfo(gson.fromJson(text, CmGameSdkInfo.class));
            }
            text = StorageUtils.readString(dir + "cmgamenet_classify_info_1.json");
            if (text != null && GameAdSource.getClassifyTabsInfo() == null) {
                GameAdSource.setClassifyTabsInfo(gson.fromJson(text, CmGameClassifyTabsInfo.class));
            }
            text = StorageUtils.readString(dir + "cmgamenet_ad_config.json");
            if (text != null && GameAdSource.getAdConfig() == null) {
                GameAdSource.setAdConfig(gson.fromJson(text, CmGameAdConfig.class));
            }
        } catch (Exception e) {
            LogFacade.errorWithThrowable("gamesdk_GameData", "loadCachedGameData", e);
        }
    }

    private static void fetchCloudConfig() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("app_id", AppContext.getAppId());
            params.put("uid", Long.toString(AppContext.getUid()));
            String json = HttpClient.getString(AppContext.getBaseUrl() + "/xyx_sdk/config/cloud_config", params, null);
            ConfigLocation.getInstance().update(json);
        } catch (Exception e) {
            LogFacade.errorWithThrowable("gamesdk_cfg", "fetchCloudConfig", e);
        }
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return AppContext.getAppInfo();
    }

    /**
     * Logs in (the restored account, else a guest), then refreshes the account token once a day.
     */
    public static void initCmGameAccount() {
        AccountManager.getInstance().login(new ResultCallback() {
            @Override
            public void onResult(Boolean success, String errorMsg) {
                if (success) {
                    AccountManager.getInstance().refreshToken();
                } else {
                    LogFacade.error("gamesdk_Request", "initCmGameAccount failed: " + errorMsg);
                }
            }
        });
    }

    /**
     * A copy of the games the game-data host listed; empty before the first answer.
     */
    public static List<GameInfo> getGameInfoList() {
        CmGameSdkInfo info = GameAdSource.getSdkInfo();
        return info == null ? new ArrayList<GameInfo>() : new ArrayList<>(info.getGameList());
    }

    /**
     * The games of the lobby's "hot" section.
     */
    public static List<GameInfo> getHotGameInfoList() {
        ArrayList<GameInfo> games = new ArrayList<>();
        CmGameClassifyTabsInfo tabs = GameAdSource.getClassifyTabsInfo();
        if (tabs != null) {
            for (CmGameClassifyTabsInfo.Tab tab : tabs.getTabs()) {
                if ("hot".equals(tab.getId())) {
                    for (String gameId : tab.getGameIds()) {
                        GameInfo gameInfo = getGameInfoByGameId(gameId);
                        if (gameInfo != null) {
                            games.add(gameInfo);
                        }
                    }
                }
            }
        }
        return games;
    }

    /**
     * The games played last, newest first; games no longer listed are left out.
     */
    public static List<GameInfo> getLastPlayGameInfoList() {
        ArrayList<GameInfo> games = new ArrayList<>();
        for (String gameId : getRecentGameIds()) {
            GameInfo gameInfo = getGameInfoByGameId(gameId);
            if (gameInfo != null) {
                games.add(gameInfo);
            }
        }
        return games;
    }

    private static List<String> getRecentGameIds() {
        String ids = PreferencesUtils.getString("key_last_play_games", "");
        return TextUtils.isEmpty(ids) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    /**
     * Puts the game first among the recent games and tells the recent-play views.
     */
    public static void recordGamePlay(String gameId) {
        List<String> ids = getRecentGameIds();
        ids.remove(gameId);
        ids.add(0, gameId);
        while (ids.size() > MAX_RECENT) {
            ids.remove(ids.size() - 1);
        }
        PreferencesUtils.putString("key_last_play_games", TextUtils.join(",", ids));
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(new Intent("cmgamesdk_notifychange"));
    }

    public static int getGamePlayNumbers(String gameId) {
        GameInfo gameInfo = getGameInfoByGameId(gameId);
        return gameInfo == null ? 0 : gameInfo.getPlayNumbers();
    }

    public static boolean hasGame(String gameId) {
        return getGameInfoByGameId(gameId) != null;
    }

    public static GameInfo getGameInfoByGameId(String gameId) {
        return GameAdSource.getGameInfo(gameId);
    }

    /**
     * Opens the game's page; an unknown id does nothing.
     */
    public static void startH5Game(String gameId) {
        ClickUtils.launchGame(getGameInfoByGameId(gameId), null);
    }

    public static void notifyGameClick(String gameId, String type) {
        if (gameClickCallback != null) {
            gameClickCallback.gameClickCallback(gameId, type);
        }
    }

    public static void notifyAdAction(String gameId, int adType, int adAction, String adChannel) {
        if (gameAdCallback != null) {
            gameAdCallback.onGameAdAction(gameId, adType, adAction, adChannel);
        }
    }

    public static IGamePlayTimeCallback getGamePlayTimeCallback() {
        return gamePlayTimeCallback;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        gamePlayTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        gamePlayTimeCallback = null;
    }

    public static void setGameAdCallback(IGameAdCallback callback) {
        gameAdCallback = callback;
    }

    public static void removeGameAdCallback() {
        gameAdCallback = null;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        AppContext.setGameAccountCallback(callback);
    }

    public static void removeGameAccountCallback() {
        AppContext.setGameAccountCallback(null);
    }

    public static IGameExitInfoCallback getGameExitInfoCallback() {
        return gameExitInfoCallback;
    }

    public static void setGameExitInfoCallback(IGameExitInfoCallback callback) {
        gameExitInfoCallback = callback;
    }

    public static void removeGameExitInfoCallback() {
        gameExitInfoCallback = null;
    }

    public static IGameStateCallback getGameStateCallback() {
        return gameStateCallback;
    }

    public static void setGameStateCallback(IGameStateCallback callback) {
        gameStateCallback = callback;
    }

    public static void removeGameStateCallback() {
        gameStateCallback = null;
    }

    public static void setGameClickCallback(IAppCallback callback) {
        gameClickCallback = callback;
    }

    public static void removeGameClickCallback() {
        gameClickCallback = null;
    }

    /**
     * A view of the host's that floats over every game page (null removes it).
     */
    public static void setMoveView(View view) {
        moveView = view;
    }

    public static View getMoveView() {
        return moveView;
    }

    /**
     * Adds the listener and at once tells it the VIP state known now.
     */
    public static void addMemberInfoCallbackAndBackFast(MemberVipListener listener) {
        MemberManager.addListener(listener, true);
    }

    public static void removeMemberInfoCallback(MemberVipListener listener) {
        MemberManager.removeListener(listener);
    }
}
