/*
 * Obtains a game token for the logged-in account, keeps it in preferences with its expiry, and
 * delivers the result to queued listeners. fetchGameToken queues an IResultCallBack and calls
 * getGameToken. getGameToken logs in first if needed; otherwise it answers at once from a valid,
 * unexpired saved token and refreshes from the server when the saved token is invalid or the last
 * success is over an hour old. requestGameToken posts the account token in a background task,
 * saves the returned token on success, and sends failures to retryRequest, which repeats the
 * request before reporting an error. All outcomes end in notifyGameTokenResult, which empties the
 * shared static listener list.
 */
package com.cmcm.cmgame.account;

import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IResultCallBack;
import com.cmcm.cmgame.LoginCallback;
import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.bean.ResponseBean;
import com.cmcm.cmgame.bean.TokenGetBean;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.report.ReportLogger;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.TaskUtils;
import com.cmcm.cmgame.utils.ValidationUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TokenManager {
    /**
     * Listeners waiting for the next token result; every access locks on the list itself, and
     * notifyGameTokenResult empties it each time it fires.
     */
    public static ArrayList<IResultCallBack> callbacks = new ArrayList<>();
    /**
     * Failed attempts since the last success or the last give-up, shared by every request in the
     * process.
     */
    private static int retryCount = 0;
    /**
     * Wall-clock millis of the last successful fetch; 0 means none yet, which isTokenExpired
     * treats as expired.
     */
    private static long lastRequestTime = 0L;
    /**
     * Callers get exactly one of token or error. A token that fails validation is turned into an
     * error, and an empty message is replaced by a default text. Only listeners present when this
     * starts are called; they are taken off the list first, so one queued meanwhile waits for the
     * next result.
     */
    private static void notifyGameTokenResult(String gameToken, String errorMsg) {
        boolean valid = ValidationUtils.isValidToken(gameToken);
        String resultToken = valid ? gameToken : null;
        String resultError = valid ? null : TextUtils.isEmpty(errorMsg) ? "Invalid GameToken" : errorMsg;
        ArrayList<IResultCallBack> pending;
        synchronized (callbacks) {
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        int size = pending.size();
        if (size > 0) {
            // The log prints the token only when it is empty; any other value appears as three
            // asterisks.
            LogFacade.debug("gamesdk_token", "onGameTokenResult => gameToken [" + (TextUtils.isEmpty(gameToken) ? gameToken : "***") + "]");
            for (int i = 0; i < size; i++) {
                IResultCallBack resultCallBack = pending.get(i);
                if (resultCallBack != null) {
                    resultCallBack.onResult(resultToken, resultError);
                }
            }
        }
    }

    /**
     * Without an account token it returns early and calls neither callback method, so listeners
     * queued by fetchGameToken get no result from this call.
     */
    public static void requestGameToken(HttpUtils.Callback callback) {
        String savedGameToken = PreferencesUtils.getString("cmcp", "");
        long currentTimeSecs = System.currentTimeMillis() / 1000L;
        long expireTime = PreferencesUtils.getLong("cmcp-expire-time", -1L);
        String token = AccountManager.getInstance().getToken2();
        // saved token expires more than 30 days from now
        boolean isTempGameToken = currentTimeSecs + 2592000 < expireTime;
        if (TextUtils.isEmpty(token)) {
            LogFacade.debug("gamesdk_token", "requestH5GameToken token is null and isTempGameToken: " + isTempGameToken + " savedGameToken: " + (TextUtils.isEmpty(savedGameToken) ? savedGameToken : "***"));
            return;
        }
        TaskUtils.execute(new TaskUtils.Task() {
            public String getName() {
                return "initGameAccountInfo";
            }

            public void run() {
                TokenGetBean tokenGetBean = new TokenGetBean();
                tokenGetBean.setApp_id(CmGameSdk.getCmGameAppInfo().getAppId());
                tokenGetBean.setToken(token);
                // The channel list names cmcp, the same key the response data map is read with
                // below.
                ArrayList channels = new ArrayList();
                channels.add("cmcp");
                tokenGetBean.setChannel_id(channels);
                String json = JsonUtils.toJson(tokenGetBean);
                String tokenUrl = TokenUrls.getTokenUrl();
                try {
                    LogFacade.debug("gamesdk_token", "getTokenUrl: " + tokenUrl);
                    String response = HttpUtils.post(tokenUrl, null, json);
                    ResponseBean responseBean = JsonUtils.fromJson(
                            new TypeToken<ResponseBean>() {
                            },
                            response);
                    if (responseBean == null || !responseBean.isSuccess()) {
                        LogFacade.debug("gamesdk_token", "initGameAccountInfo fail2 response: " + response);
                        String prefix = "GetToken: ";
                        // For example code 500 with message busy gives "GetToken: 500 busy"; a
                        // null parse result gives "GetToken: Network error".
                        String reason = responseBean != null ? responseBean.getCode() + " " + responseBean.getMsg() : "Network error";
                        StringBuilder sb = new StringBuilder();
                        sb.append(prefix);
                        sb.append(reason);
                        TokenManager.retryRequest(callback, sb.toString());
                        new ReportLogger().report(3, 1, "\u8bf7\u6c42\u5931\u8d25", json, response);
                    } else {
                        Map<String, GameTokenBean> data = responseBean.getData();
                        GameTokenBean gameTokenBean = data != null ? data.get("cmcp") : null;
                        if (gameTokenBean != null) {
                            String game_token = gameTokenBean.getGame_token();
                            long expire_time = gameTokenBean.getExpire_time();
                            LogFacade.debug(
                                    "gamesdk_token",
                                    "saveGameTokenToLocal isTempGameToken: " + isTempGameToken + " game_token: "
                                            + (TextUtils.isEmpty(game_token) ? game_token : "***")
                                            + " expire_time: " + expire_time);
                            // The token is persisted, the one-hour window of isTokenExpired
                            // restarts from now, and the retry budget is cleared, all before the
                            // caller hears of success.
                            TokenManager.saveGameToken(gameTokenBean);
                            TokenManager.setLastRequestTime(System.currentTimeMillis());
                            TokenManager.setRetryCount(0);
                            HttpUtils.Callback resultCallback = callback;
                            if (resultCallback != null) {
                                resultCallback.onSuccess(game_token);
                            }
                        } else {
                            LogFacade.debug("gamesdk_token", "initGameAccountInfo fail response: " + response);
                            new ReportLogger().report(3, 2, "请求到的数据为空", json, response);
                            TokenManager.retryRequest(callback, "GetToken: Missing data");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogFacade.debug("gamesdk_token", "initGameAccountInfo fail3 e: " + e.getMessage());
                    // Reached for exceptions from the post and the parse, and also from the
                    // success branch, so a throwing onSuccess leads to another attempt.
                    TokenManager.retryRequest(callback, "Exception: " + e.getMessage());
                    new ReportLogger().report(3, 3, "请求异常", json, "requestH5GameToken error" + e.getMessage());
                }
            }
        });
    }

    /**
     * Counts 0, 1 and 2 each lead to one more request, so a run of failures makes four attempts
     * before the counter returns to 0 and onError carries the last message. Each retry goes back
     * through requestGameToken, which schedules a new task and rereads the account token.
     */
    public static void retryRequest(HttpUtils.Callback callback, String errorMessage) {
        int count = retryCount;
        if (count < 3) {
            retryCount = count + 1;
            requestGameToken(callback);
            return;
        }
        retryCount = 0;
        saveTokenLocal(null);
        if (callback != null) {
            callback.onError(new RuntimeException(errorMessage));
        }
    }

    /**
     * A null bean writes nothing, so the stored token and expiry stay as they were.
     */
    private static void saveTokenLocal(GameTokenBean gameTokenBean) {
        if (gameTokenBean != null) {
            PreferencesUtils.putString("cmcp", gameTokenBean.getGame_token());
            PreferencesUtils.putLong("cmcp-expire-time", gameTokenBean.getExpire_time());
        }
    }

    public static void saveGameToken(GameTokenBean gameTokenBean) {
        saveTokenLocal(gameTokenBean);
    }

    public static long setLastRequestTime(long time) {
        lastRequestTime = time;
        return time;
    }

    public static int setRetryCount(int count) {
        retryCount = count;
        return count;
    }

    /**
     * Measures time since the last success, not the token's own expiry: 30 minutes after a success
     * gives false, 61 minutes gives true.
     */
    private static boolean isTokenExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastRequestTime == 0) {
            return true;
        }
        return currentTimeMillis - lastRequestTime > TimeUnit.HOURS.toMillis(1L);
    }

    /**
     * The listener is queued before the lookup so an immediate answer from a saved token reaches
     * it too; adding the same listener twice means it is called twice.
     */
    public static void fetchGameToken(IResultCallBack callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
        getGameToken();
    }

    /**
     * Returns null while a login is started, otherwise the saved token as read, even if invalid or
     * expired; the real answer arrives through the listeners.
     */
    public static String getGameToken() {
        HttpUtils.Callback callback = new HttpUtils.Callback() {
            @Override
            public void onSuccess(String token) {
                notifyGameTokenResult(token, null);
            }

            @Override
            public void onError(Throwable throwable) {
                notifyGameTokenResult(null, throwable.getMessage());
            }
        };
        // The token request only follows a successful login; a failed login passes its message
        // straight to the listeners.
        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().login(new LoginCallback() {
                @Override
                public void onLoginResult(Boolean success, String message) {
                    if (success) {
                        requestGameToken(callback);
                    } else {
                        notifyGameTokenResult(null, message);
                    }
                }
            });
            return null;
        }
        String gameToken = PreferencesUtils.getString("cmcp", null);
        long expireTime = PreferencesUtils.getLong("cmcp-expire-time", 0L);
        long currentTimeSecs = System.currentTimeMillis() / 1000L;
        LogFacade.debug(
                "gamesdk_token",
                "getGameToken isLogin: " + AccountManager.getInstance().isLoggedIn()
                        + " gameToken: " + (TextUtils.isEmpty(gameToken) ? gameToken : "***")
                        + " expireTime: " + expireTime + " curTimeSecs: " + currentTimeSecs);
        boolean isValidToken = ValidationUtils.isValidToken(gameToken);
        // Both branches can run: a valid, unexpired token is delivered now while a refresh still
        // starts if the last success is more than an hour old.
        if (!isValidToken || isTokenExpired()) {
            requestGameToken(callback);
        }
        // expireTime is in seconds like currentTimeSecs. A valid token past expireTime, with a
        // success under an hour ago, fires neither branch, and the listener stays queued for a
        // later result.
        if (isValidToken && currentTimeSecs < expireTime) {
            notifyGameTokenResult(gameToken, null);
        }
        return gameToken;
    }
}
