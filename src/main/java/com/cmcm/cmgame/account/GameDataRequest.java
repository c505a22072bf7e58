/*
 * Fetches the SDK's game configuration, classify tabs, ad configuration, related-game lists and a
 * support setting from the server on background tasks, and posts play-time reports. Fetched config
 * and tabs are compared with the copies held in GameAdSource by their Gson JSON form. Only a
 * differing copy is installed, written to a cache file, and flagged through the static updated
 * fields. requestGameListConfig runs both fetches, waits on a shared latch, then sends a local
 * broadcast when a refresh was forced or either flag is set. The other requests are independent
 * fire-and-forget tasks that only log their failures.
 */
package com.cmcm.cmgame.account;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.token.params.TokenRequestParams;
import com.cmcm.cmgame.ad.GameAdSource;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.request.ClassifyTabsResponse;
import com.cmcm.cmgame.gamedata.request.RelatedGamesResponse;
import com.cmcm.cmgame.gamedata.request.SdkInfoResponse;
import com.cmcm.cmgame.gamedata.request.SupportResponse;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.PathUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.StorageUtils;
import com.cmcm.cmgame.utils.TaskRunner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 玩游戏相关的网络请求类
 */
public class GameDataRequest {
    /**
     * 请求游戏配置
     */
    private static final String gameInfoUrl;
    /**
     * 请求游戏分类列表
     */
    private static final String styleTabsUrl;
    /**
     * 请求支付配置
     */
    private static final String supportUrl;
    /**
     * Latch of the most recent requestGameListConfig call; each call replaces it, so
     * getGameDataLatch hands out the latest pair of fetches only, and it stays null until the
     * first call.
     */
    private static CountDownLatch gameDataLatch;
    /**
     * Set to true by fetchGameInfo only when the remote SDK info differs from the local copy.
     * Nothing in this class sets it back to false; only setGameDataUpdated can.
     */
    private static boolean gameDataUpdated;
    /**
     * Classify-tab counterpart of gameDataUpdated, set to true by fetchClassifyData on a change
     * and otherwise changed only through setClassifyDataUpdated.
     */
    private static boolean classifyDataUpdated;

    static {
        // The endpoints are built once, when the class is loaded, from the base URL at that
        // moment; later changes to the base URL do not reach these final fields.
        gameInfoUrl = AppContext.getBaseUrl() + "/xyx_sdk/config/get_game_info";
        styleTabsUrl = AppContext.getBaseUrl() + "/xyx_sdk/config/get_style3_tabs";
        supportUrl = AppContext.getBaseUrl() + "/xyx_sdk/config/support";
        gameDataUpdated = false;
        classifyDataUpdated = false;
    }

    public static String getGameInfoUrl() {
        return gameInfoUrl;
    }

    public static String getStyleTabsUrl() {
        return styleTabsUrl;
    }

    public static String getSupportUrl() {
        return supportUrl;
    }

    /**
     * Refreshes game info and classify tabs together and tells listeners through the local
     * broadcast "action_refresh_game_list"; refresh forces the broadcast even when neither fetch
     * found new data.
     */
    public static void requestGameListConfig(final boolean refresh) {
        // The count of 2 matches the two fetch tasks started below. Each one counts down exactly
        // once in its finally block, even after an exception, so the await cannot hang on a failed
        // request. Both tasks count down this request's own latch, so a second request made meanwhile
        // (another init) never leaves this wait hanging on a pool thread.
        final CountDownLatch latch = gameDataLatch = new CountDownLatch(2);
        // The coordinating task runs on TaskRunner and blocks there on the latch, while the two
        // fetches are submitted as their own tasks, so the calling thread returns at once.
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                try {
                    GameDataRequest.fetchGameInfo(latch);
                    GameDataRequest.fetchClassifyData(latch);
                    latch.await();
                    // Example: with refresh false, unchanged game info and changed tabs, only
                    // classifyDataUpdated is true, and the broadcast is still sent. Because the
                    // flags are not cleared here, once either has become true every later call
                    // broadcasts until other code resets them.
                    if (refresh || GameDataRequest.isGameDataUpdated() || GameDataRequest.isClassifyDataUpdated()) {
                        LogFacade.info("gamesdk_GameData", "requestGameListConfig");
                        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(new Intent("action_refresh_game_list"));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getName() {
                return "GetNetworkData";
            }
        });
    }

    /**
     * Requests the SDK info, installs it into GameAdSource when it differs from the local copy,
     * caches it to a file and sets gameDataUpdated; the latch is counted down once whatever
     * happens.
     */
    private static void fetchGameInfo(final CountDownLatch latch) {
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<String, Object>(3);

                    // These query parameters are the same as the classify-tab request: app id, SDK
                    // version string, uid as text, platform and the Android ID under "x".
                    params.put("app_id", AppContext.getAppId());
                    params.put("ver", "1.2.2_20200730173448");
                    params.put("uid", Long.toString(AppContext.getUid()));
                    params.put("platform", "android");
                    params.put("x", DeviceUtils.getAndroidId(AppContext.getContext()));

                    // The "support=iap" parameter is sent only when AppContext reports in-app
                    // purchase support.
                    if (AppContext.isIapSupported()) {
                        params.put("support", "iap");
                    }

                    // A null response is handled below as a failed request, separately from a
                    // response whose common part reports an error.
                    SdkInfoResponse response = HttpClient.getJson(GameDataRequest.getGameInfoUrl(), params,
                            SdkInfoResponse.class);
                    if (response != null) {
                        if (response.isSuccessful()) {
                            CmGameSdkInfo sdkInfo = GameAdSource.getSdkInfo();
                            CmGameSdkInfo netSdkInfo = response.getData();
                            // Change detection serializes both objects with Gson and compares the
                            // strings. An identical JSON string counts as no change, so nothing is
                            // stored, written or flagged.
                            String localSdkInfo = new Gson().toJson(sdkInfo);
                            String remoteSdkInfo = new Gson().toJson(netSdkInfo);
                            if (!TextUtils.equals(localSdkInfo, remoteSdkInfo)) {
                                LogFacade.info("gamesdk_GameData",
                                        "getGameData success and net data is not equal to local data");
                                // The fromRemote mark is set before the object is installed and
                                // serialized, so both the in-memory copy and the cached JSON carry
                                // it.
                                netSdkInfo.setFromRemote(true);
                                GameAdSource.setSdkInfo(netSdkInfo);
                                File cacheDir = StorageUtils.getCacheDir(AppContext.getContext());
                                // Without a cache directory the file write is skipped, but the
                                // in-memory update and the flag still take effect.
                                if (cacheDir != null) {
                                    StorageUtils.writeString(
                                            PathUtils.withTrailingSeparator(cacheDir.getPath()) + "cmgamenetinfo.json",
                                            new Gson().toJson(netSdkInfo));
                                }
                                GameDataRequest.setGameDataUpdated(true);
                            } else {
                                LogFacade.info("gamesdk_GameData",
                                        "getGameData success and net data is equal to local data");
                            }
                        } else {
                            // A response that arrived but is not successful is logged with the ret
                            // code from its common part; local data stays untouched.
                            LogFacade.error("gamesdk_GameData", "Request " + GameDataRequest.getGameInfoUrl() +
                                    " error and ret:" + response.getRespCommon().getRet());
                        }
                    } else {
                        LogFacade.error("gamesdk_GameData", "Request " + GameDataRequest.getGameInfoUrl() + " error");
                    }
                } catch (Exception e) {
                    LogFacade.errorWithThrowable("gamesdk_GameData", "GetGameData error", e);
                } finally {
                    latch.countDown();
                }
            }

            @Override
            public String getName() {
                return "getGameData";
            }
        });
    }

    /**
     * Public entry to the JSON body builder used for the related-games request.
     */
    public static String buildRecommendBody(String scene, String gameId) {
        return buildRelatedRequestBody(scene, gameId);
    }

    /**
     * Same flow as fetchGameInfo, but for the classify-tab endpoint, with its own cache file name
     * and the classifyDataUpdated flag.
     */
    private static void fetchClassifyData(final CountDownLatch latch) {
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<String, Object>(3);

                    params.put("app_id", AppContext.getAppId());
                    params.put("ver", "1.2.2_20200730173448");
                    params.put("uid", Long.toString(AppContext.getUid()));
                    params.put("platform", "android");
                    params.put("x", DeviceUtils.getAndroidId(AppContext.getContext()));

                    if (AppContext.isIapSupported()) {
                        params.put("support", "iap");
                    }

                    ClassifyTabsResponse response = HttpClient.getJson(GameDataRequest.getStyleTabsUrl(),
                            params, ClassifyTabsResponse.class);
                    if (response != null) {
                        if (response.isSuccessful()) {
                            CmGameClassifyTabsInfo classifyInfo = GameAdSource.getClassifyTabsInfo();
                            CmGameClassifyTabsInfo netClassifyInfo = response.getData();
                            String localClassify = new Gson().toJson(classifyInfo);
                            String remoteClassify = new Gson().toJson(netClassifyInfo);
                            if (!TextUtils.equals(localClassify, remoteClassify)) {
                                LogFacade.info("gamesdk_GameData",
                                        "getGameClassifyData success and net data is not equal to local data");
                                netClassifyInfo.setFromRemote(true);
                                GameAdSource.setClassifyTabsInfo(netClassifyInfo);
                                File cacheDir = StorageUtils.getCacheDir(AppContext.getContext());
                                if (cacheDir != null) {
                                    StorageUtils.writeString(
                                            PathUtils.withTrailingSeparator(cacheDir.getPath()) + "cmgamenet_classify_info_1.json",
                                            new Gson().toJson(netClassifyInfo));
                                }
                                GameDataRequest.setClassifyDataUpdated(true);
                            } else {
                                LogFacade.info("gamesdk_GameData",
                                        "getGameClassifyData success and net data is equal to local data");
                            }
                        } else {
                            LogFacade.error("gamesdk_GameData", "Request " + GameDataRequest.getStyleTabsUrl() +
                                    " error and ret:" + response.getRespCommon().getRet());
                        }
                    } else {
                        LogFacade.error("gamesdk_GameData", "Request " + GameDataRequest.getStyleTabsUrl() + " error");
                    }
                } catch (Exception e) {
                    LogFacade.errorWithThrowable("gamesdk_GameData", "GetGameClassifyData error", e);
                } finally {
                    latch.countDown();
                }
            }

            @Override
            public String getName() {
                return "getGameClassifyData";
            }
        });
    }

    /**
     * Runs the game-info fetch on its own with a throwaway latch of one that nothing awaits, so no
     * broadcast follows; only GameAdSource, the cache file and the flag are updated.
     */
    public static void loadGameData() {
        fetchGameInfo(new CountDownLatch(1));
    }

    /**
     * Callers may await this to learn when the latest requestGameListConfig fetches have both
     * finished; it is null before the first such call.
     */
    public static CountDownLatch getGameDataLatch() {
        return gameDataLatch;
    }

    public static boolean isGameDataUpdated() {
        return gameDataUpdated;
    }

    public static boolean isClassifyDataUpdated() {
        return classifyDataUpdated;
    }

    /**
     * Classify-tab counterpart of loadGameData: a standalone fetch with an unawaited latch and no
     * broadcast.
     */
    public static void loadClassifyData() {
        fetchClassifyData(new CountDownLatch(1));
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setGameDataUpdated(boolean gameDataUpdated) {
        GameDataRequest.gameDataUpdated = gameDataUpdated;
        return gameDataUpdated;
    }

    /**
     * Builds the JSON by concatenation, so each fragment ends with a comma and the final "x"
     * fragment closes the object. Example: scene "s" and gameId "g" give
     * {"common":{...},"scene":"s","scene_params":{"last_played_game":"g"},"count":8,"x":"<android
     * id>"}. With a null or empty gameId, scene_params is left out.
     */
    private static String buildRelatedRequestBody(String scene, String gameId) {
        StringBuilder body = new StringBuilder();
        body.append("{\"common\":" + new TokenRequestParams().toJsonString() + ",");
        body.append("\"scene\":\"" + scene + "\",");
        if (!TextUtils.isEmpty(gameId)) {
            JsonObject sceneParams = new JsonObject();
            sceneParams.addProperty("last_played_game", gameId);
            body.append("\"scene_params\":" + sceneParams.toString() + ",");
        }
        body.append("\"count\":8,");
        body.append("\"x\":\"" + DeviceUtils.getAndroidId(AppContext.getContext()) + "\"}");
        return body.toString();
    }

    /**
     * Downloads the ad configuration, either the shared default or the per-game file; gameId is
     * ignored when defaultConfig is true. No latch or flag is involved, and the caller gets no
     * result.
     */
    public static void fetchAdConfig(String gameId, final boolean defaultConfig) {
        final String configUrl;
        if (defaultConfig) {
            configUrl = "https://cdn.example/gamesdk/default/cmgamesdk_ad_config.json";
        } else {
            configUrl = "https://cdn.example/gamesdk/" + gameId + "/cmgamesdk_ad_config.json";
        }

        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                try {
                    String response = HttpClient.getString(configUrl, null, null);
                    LogFacade.info("gamesdk_GameData", "getGameAdConfigData got response:" + response.length());
                    // Only a non-empty body is parsed. The raw response text is what gets cached,
                    // not a re-serialized object.
                    if (!TextUtils.isEmpty(response)) {
                        // Text that Gson cannot parse throws, and the catch below logs it, so the
                        // previously installed ad config remains in place.
                        CmGameAdConfig netAdConfig = new Gson().fromJson(response, CmGameAdConfig.class);
                        netAdConfig.setFromRemote(true);
                        GameAdSource.setAdConfig(netAdConfig);

                        File cacheDir = StorageUtils.getCacheDir(AppContext.getContext());
                        if (cacheDir != null) {
                            StorageUtils.writeString(
                                    PathUtils.withTrailingSeparator(cacheDir.getPath()) + "cmgamenet_ad_config.json", response);
                        }
                    }
                } catch (Exception e) {
                    LogFacade.errorWithThrowable("gamesdk_GameData", "GetGameAdConfigData error", e);
                }
            }

            @Override
            public String getName() {
                return "getGameAdConfigData";
            }
        });
    }

    public static boolean setClassifyDataUpdated(boolean classifyDataUpdated) {
        GameDataRequest.classifyDataUpdated = classifyDataUpdated;
        return classifyDataUpdated;
    }

    /**
     * Sends a game's accumulated play data. The report setting is checked on the calling thread
     * before any task is scheduled, so a disabled setting costs only a warning log.
     */
    public static void reportTotalPlayTime(final String gameId, final String gameData) {
        if (!AppContext.isPlayTimeReportEnabled()) {
            LogFacade.warn("gamesdk_GameData", "reportTotalPlayTime => Ignore for setting");
            return;
        }
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();

                    JSONObject object = new JSONObject();
                    // The "common" block (token, uid as text, Android ID, app id) has the same
                    // shape as the one built in reportPlayTime.
                    object.put("token", AccountManager.getInstance().getToken2());
                    object.put("uid", String.valueOf(AppContext.getUid()));
                    object.put("device_id", DeviceUtils.getAndroidId(AppContext.getContext()));
                    object.put("app_id", AppContext.getAppId());
                    jsonObject.put("common", object);

                    jsonObject.put("game_id", gameId);
                    // gameData must parse as a JSON object. Otherwise the JSONObject constructor
                    // throws, the catch logs it, and nothing is posted.
                    jsonObject.put("game_data", new JSONObject(gameData));

                    // The post is asynchronous and its callback only logs the outcome; the caller
                    // learns nothing about success or failure.
                    HttpClient.postAsync("https://report.example/gamedata/report",
                            RequestBody.create(HttpClient.JSON_MEDIA_TYPE, jsonObject.toString()), new HttpClient.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            LogFacade.debug("gamesdk_GameData", "reportTotalPlayTime onSuccess: " + response);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            LogFacade.errorWithThrowable("gamesdk_GameData", "reportTotalPlayTime onFailure: ", throwable);
                        }
                    });
                } catch (Exception e) {
                    LogFacade.errorWithThrowable("gamesdk_GameData", "reportTotalPlayTime error", e);
                }
            }

            @Override
            public String getName() {
                return "reportTotalPlayTime";
            }
        });
    }

    /**
     * Fetches related games only when none are held locally. The lookup key is gameId when it is
     * non-empty, else scene, and the same rule picks the key when storing. Example: ("home", "")
     * uses key "home", while ("home", "42") uses "42" whatever the scene.
     */
    public static void fetchRelatedGames(final String scene, final String gameId) {
        List<CmRelatedGameBean> localRelatedGames;
        if (!TextUtils.isEmpty(gameId)) {
            localRelatedGames = GameAdSource.getRelatedGames(gameId);
        } else {
            localRelatedGames = GameAdSource.getRelatedGames(scene);
        }

        if (localRelatedGames == null || localRelatedGames.size() <= 0) {
            TaskRunner.execute(new TaskRunner.Task() {
                @Override
                public void run() {
                    try {
                        String requestBody = GameDataRequest.buildRecommendBody(scene, gameId);
                        RelatedGamesResponse response = HttpClient.postJsonBody(
                                "https://recommend.example/recommend/related_games",
                                HttpClient.createJsonBody(requestBody), null, requestBody, RelatedGamesResponse.class);
                        // A null or unsuccessful response stores nothing, so the next call with
                        // the same key tries the network again.
                        if (response == null || !response.isSuccessful()) {
                            LogFacade.error("gamesdk_GameDataRequest", "getGameRecommendRelatedData error and scene: " + scene);
                            return;
                        }
                        List<CmRelatedGameBean> gameBeanList = response.getData();
                        // An empty or null list is not stored, so that key keeps missing the cache
                        // and triggers fresh requests.
                        if (gameBeanList != null && gameBeanList.size() > 0) {
                            LogFacade.info("gamesdk_GameDataRequest", "getGameRecommendRelatedData success and scene: " + scene);
                            if (!TextUtils.isEmpty(gameId)) {
                                GameAdSource.putRelatedGames(gameId, gameBeanList);
                            } else {
                                GameAdSource.putRelatedGames(scene, gameBeanList);
                            }
                        }
                    } catch (Exception e) {
                        LogFacade.errorWithThrowable("gamesdk_GameDataRequest", "getGameRecommendRelatedData error", e);
                    }
                }

                @Override
                public String getName() {
                    return "getGameRecommendRelatedData";
                }
            });
        } else if (PreferencesUtils.isWriteLogOpen()) {
            LogFacade.debug("gamesdk_GameDataRequest", "getGameRecommendRelatedData scene: " + scene + " gameId: " + gameId);
        }
    }

    /**
     * Reports a single play time for a game. Unlike reportTotalPlayTime, it checks no setting and
     * always schedules the post, using the keys "gameid" and "gametime".
     */
    public static void reportPlayTime(final String gameId, final int gameTime) {
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();

                    JSONObject object = new JSONObject();
                    // Same common block as reportTotalPlayTime, so both report endpoints receive
                    // identical identity fields.
                    object.put("token", AccountManager.getInstance().getToken2());
                    object.put("uid", String.valueOf(AppContext.getUid()));
                    object.put("device_id", DeviceUtils.getAndroidId(AppContext.getContext()));
                    object.put("app_id", AppContext.getAppId());
                    jsonObject.put("common", object);

                    jsonObject.put("gameid", gameId);
                    jsonObject.put("gametime", gameTime);

                    HttpClient.postAsync("https://report.example/gametime_report",
                            RequestBody.create(HttpClient.JSON_MEDIA_TYPE, jsonObject.toString()), new HttpClient.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            LogFacade.debug("gamesdk_GameData", "reportTotalPlayTime onSuccess: " + response);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            LogFacade.errorWithThrowable("gamesdk_GameData", "reportTotalPlayTime onFailure: ", throwable);
                        }
                    });
                } catch (Exception e) {
                    LogFacade.errorWithThrowable("gamesdk_GameData", "reportTotalPlayTime error", e);
                }
            }

            @Override
            public String getName() {
                return "reportTotalPlayTime";
            }
        });
    }

    /**
     * Fetches the support setting and stores the returned URL string in preferences under
     * "h5pay_url". The URL is checked before a task is scheduled, and a bad one is only logged.
     */
    public static void fetchSupportConfig() {
        final String configUrl = GameDataRequest.supportUrl;
        // Example: if the base URL was null at class load, the URL reads
        // "null/xyx_sdk/config/support", which starts with neither scheme, so it is logged and no
        // request is made.
        if (TextUtils.isEmpty(configUrl) || (!configUrl.startsWith("http:") && !configUrl.startsWith("https:"))) {
            LogFacade.info("gamesdk_GameDataRequest", "getConfigSupport error and url: " + configUrl);
        } else {
            TaskRunner.execute(new TaskRunner.Task() {
                @Override
                public void run() {
                    try {
                        Map<String, Object> params = new HashMap<String, Object>(3);

                        params.put("app_id", AppContext.getAppId());
                        // This request sends its own numeric "ver" value and omits the platform,
                        // device and iap parameters used by the config fetches.
                        params.put("ver", 101);
                        params.put("uid", Long.toString(AppContext.getUid()));

                        SupportResponse response = HttpClient.getJson(GameDataRequest.getSupportUrl(), params, SupportResponse.class);
                        if (response != null) {
                            if (response.isSuccessful()) {
                                String h5PayUrl = response.getData();
                                LogFacade.info("gamesdk_GameDataRequest", "getConfigSupport h5PayUrl: " + h5PayUrl);
                                // An empty data value leaves any previously saved "h5pay_url" in
                                // place instead of clearing it.
                                if (!TextUtils.isEmpty(h5PayUrl)) {
                                    PreferencesUtils.putString("h5pay_url", h5PayUrl);
                                }
                            } else {
                                // A response that is not successful is logged with its ret code,
                                // and the stored preference is not touched.
                                LogFacade.error("gamesdk_GameDataRequest", "getConfigSupport Request " +
                                        GameDataRequest.getSupportUrl() + " error and ret:" + response.getRespCommon().getRet());
                            }
                        } else {
                            LogFacade.error("gamesdk_GameDataRequest", "getConfigSupport Request " +
                                    GameDataRequest.getSupportUrl() + " error");
                        }
                    } catch (Exception e) {
                        LogFacade.errorWithThrowable("gamesdk_GameDataRequest", "getConfigSupport error", e);
                    }
                }

                @Override
                public String getName() {
                    return "getConfigSupport";
                }
            });
        }
    }
}
