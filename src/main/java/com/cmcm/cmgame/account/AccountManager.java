/*
 * Keeps the current account's user id, token and restore payload both in a held user object and in
 * preferences, and logs in over HTTP when no valid pair is cached. login picks auth login when a
 * restore payload is known, from the cache or held temporarily by setRestorePayload, and picks
 * guest login otherwise. Both login requests pass through waitPreLoginRequest and
 * onLoginRequestDone, so one request runs at a time and later callers reuse its result. A
 * successful login goes through updateLoginInfo, and refreshToken then renews the token at most
 * once per calendar day. The getters read the held user first and fall back to the preference
 * cache when none is held.
 */
package com.cmcm.cmgame.account;

import android.text.TextUtils;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.ResultCallback;
import com.cmcm.cmgame.bean.CommonRes;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.membership.IVipOutsideCallback;
import com.cmcm.cmgame.membership.VipStateNotifier;
import com.cmcm.cmgame.report.RequestErrorReporter;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.ConfigStore;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.TimeUtils;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.membership.MemberManager;
import com.cmcm.cmgame.log.LogFacade;
import com.google.gson.Gson;

import okhttp3.Headers;
import okhttp3.RequestBody;

public class AccountManager {
    /**
     * Held user for this process; null before the first login or after clearLoginCache, and every
     * getter then reads the preference cache instead.
     */
    private UserInfoBean userInfo;
    /**
     * Guards only the userInfo reference; updateLoginInfo also holds it for its whole update so
     * the held user and cache change together.
     */
    private final Object userInfoLock = new Object();
    /**
     * Payload given to setRestorePayload before SDK init; it lives only in memory until
     * getTrulyRestorePayload copies it into the cache.
     */
    private String tmpRestorePayload;

    /**
     * True while one auth or guest login request is in flight; read and written only under
     * loginWaitLock.
     */
    private boolean loginRequesting = false;
    private final Object loginWaitLock = new Object();

    private UserInfoBean getUserInfo() {
        synchronized (userInfoLock) {
            return userInfo;
        }
    }

    private void setUserInfo(UserInfoBean userInfoBean) {
        synchronized (userInfoLock) {
            userInfo = userInfoBean;
        }
    }

    /**
     * Holder idiom: the JVM creates the single instance on the first getInstance call, and class
     * initialization makes that creation happen once even across threads.
     */
    public static final class SingletonHolder {
        private static final AccountManager instance = new AccountManager();

        public static AccountManager getInstance() {
            return instance;
        }
    }

    public static AccountManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Runs once, with the singleton, so the native library is loaded once; if loading throws, no
     * instance can be obtained.
     */
    private AccountManager() {
        System.loadLibrary("native-gamesdk");
    }

    /**
     * Returns true when an earlier request already left a valid login, and the caller then reports
     * success without posting; otherwise it claims the in-flight flag and returns false, and the
     * caller must reach onLoginRequestDone on every outcome.
     */
    private boolean waitPreLoginRequest() {
        synchronized (loginWaitLock) {
            try {
                while (loginRequesting) {
                    LogFacade.debug("gamesdk_Request", "Login request are requesting. Wait for notify.");
                    // wait releases the lock while sleeping; the 3000 ms timeout makes the loop
                    // recheck the flag even if no notify arrives.
                    loginWaitLock.wait(3000);
                }
                // A request that finished while this caller waited has already stored its login,
                // so this caller can skip its own request.
                if (isLoggedIn()) {
                    return true;
                }
            } catch (InterruptedException ex) {
                LogFacade.errorWithThrowable("gamesdk_Request", "waitPreLoginRequestResult timeout", ex);
            }

            // Reached only when no login is cached; from here this caller owns the request and
            // other callers will wait for it.
            loginRequesting = true;
        }
        return false;
    }

    /**
     * Clears the flag and wakes waiters after the result is stored, so a waiter's isLoggedIn check
     * sees the new login.
     */
    private void onLoginRequestDone() {
        synchronized (loginWaitLock) {
            loginWaitLock.notifyAll();
            loginRequesting = false;
        }
    }

    /**
     * Used by token refresh: the held user, if any, gets the new token, and the cache always does.
     */
    private void saveToken(String token) {
        if (getUserInfo() != null) {
            getUserInfo().setToken(token);
        }
        PreferencesUtils.putString("key_biz_token_cache", token);
    }

    /**
     * Returns the held token, or the cached one with "" as default when no user is held.
     */
    public String getToken2() {
        if (getUserInfo() != null) {
            return getUserInfo().getToken();
        } else {
            return PreferencesUtils.getString("key_biz_token_cache", "");
        }
    }

    /**
     * 0 means no known user, which isLoggedIn treats as logged out.
     */
    public long getUserId() {
        if (getUserInfo() != null) {
            return getUserInfo().getUid();
        } else {
            return PreferencesUtils.getLong("key_user_id_cache", 0);
        }
    }

    private void saveRestorePayload(String restorePayload) {
        if (getUserInfo() != null) {
            getUserInfo().setRestorePayLoad(restorePayload);
        }
        PreferencesUtils.putString("key_restore_payload_cache", restorePayload);
    }

    /**
     * Held or cached payload wins; if it is empty but tmpRestorePayload is "abc", "abc" is saved
     * to the cache and returned, so later getRestorePayload calls return it too. Returns "" when
     * neither is set.
     */
    private String getTrulyRestorePayload() {
        String restorePayLoad = getRestorePayload();
        LogFacade.info("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: " + restorePayLoad + " tmpRestorePayLoad: " + tmpRestorePayload);
        if (!TextUtils.isEmpty(restorePayLoad)) {
            return restorePayLoad;
        } else if (!TextUtils.isEmpty(tmpRestorePayload)) {
            saveRestorePayload(tmpRestorePayload);
            return tmpRestorePayload;
        }
        return "";
    }

    public String getRestorePayload() {
        if (getUserInfo() != null) {
            return getUserInfo().getRestorePayLoad();
        } else {
            return PreferencesUtils.getString("key_restore_payload_cache", "");
        }
    }

    /**
     * Needs both a non-zero id and a non-empty token: id 42 with token "" counts as logged out, so
     * login posts a new request.
     */
    public boolean isLoggedIn() {
        return getUserId() != 0 && !TextUtils.isEmpty(getToken2());
    }

    /**
     * Drops the held user first so getters read the cache, then blanks every login key so
     * isLoggedIn turns false; the two "cmcp" entries are reset too, with -1 as the expire time.
     */
    public void clearLoginCache() {
        setUserInfo(null);
        PreferencesUtils.putString("key_biz_token_cache", "");
        PreferencesUtils.putLong("key_user_id_cache", 0);
        PreferencesUtils.putString("key_restore_payload_cache", "");
        PreferencesUtils.putBoolean("key_account_is_login", false);
        PreferencesUtils.putString("cmcp", "");
        PreferencesUtils.putLong("cmcp-expire-time", -1);
    }

    /**
     * Posts the auth login; waitPreLoginRequest may answer from a login another caller just
     * completed instead.
     */
    private void authLogin(final ResultCallback downloadResultCallback) {
        LogFacade.info("gamesdk_Request", "开始AuthLogin");
        if (waitPreLoginRequest()) {
            downloadResultCallback.onResult(Boolean.TRUE, null);
            return;
        }

        // The one value from buildPostParams serves as trace id for the headers and error reports
        // and as the JSON request body.
        final String traceId = HttpUtils.buildPostParams();
        Headers headers = HttpUtils.buildHeaders(traceId);
        RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, traceId);
        HttpUtils.post(ApiUrls.authLoginUrl, headers, requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String response) {
                // Gson yields null for an empty response, which falls into the invalid RespCommon
                // branch below.
                LoginInfoBean loginInfoBean = new Gson().fromJson(response, LoginInfoBean.class);
                CommonRes resCommon = loginInfoBean != null ? loginInfoBean.getRespCommon() : null;
                if (resCommon != null) {
                    int ret = resCommon.getRet();
                    if (ret == 0) {
                        LogFacade.info("gamesdk_Request", "AuthLogin成功");
                        // A success code with a missing user or an empty token is treated as
                        // failure, and nothing is stored.
                        if (loginInfoBean.getUserInfo() == null || TextUtils.isEmpty(loginInfoBean.getUserInfo().getToken())) {
                            downloadResultCallback.onResult(Boolean.FALSE, "AuthLogin: Empty Token");
                            LogFacade.info("gamesdk_Request", "performAuthLogin，token为空");
                            new RequestErrorReporter().report(
                                    4,
                                    2,
                                    "请求到的数据为空", traceId, response);
                        } else {
                            updateLoginInfo(loginInfoBean);
                            // Stamping the time here makes refreshToken skip any refresh for the
                            // rest of today.
                            PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                            downloadResultCallback.onResult(Boolean.TRUE, null);
                        }
                    } else {
                        LogFacade.error("gamesdk_Request", "AuthLogin失败，ret：" + ret);
                        downloadResultCallback.onResult(Boolean.FALSE, "AuthLogin: " + ret + " " + resCommon.getMsg());
                        new RequestErrorReporter().report(
                                4,
                                1,
                                "请求失败", traceId, response);
                    }
                } else {
                    LogFacade.error("gamesdk_Request", "AuthLogin数据异常");
                    downloadResultCallback.onResult(Boolean.FALSE, "AuthLogin: Invalid RespCommon");
                    new RequestErrorReporter().report(
                            4,
                            3,
                            "请求异常", traceId, response);
                }
                // Every parsed-response branch ends here, after the callback, releasing waiting
                // login calls.
                onLoginRequestDone();
            }

            @Override
            public void onFailure(Throwable e) {
                LogFacade.errorWithThrowable("gamesdk_Request", "请求AuthLogin接口异常了：", e);
                downloadResultCallback.onResult(Boolean.FALSE, "AuthLogin: Post Failed " + e.getMessage());
                new RequestErrorReporter().report(
                        4,
                        3,
                        "请求异常", traceId, "error: " + e.getMessage());
                // Needed on transport failure too; without it the flag stays set and later login
                // calls keep waiting.
                onLoginRequestDone();
            }
        });
    }

    /**
     * Same flow as authLogin against the tourist endpoint; a zero ret is handed straight to
     * updateLoginInfo.
     */
    private void guestLogin(final ResultCallback downloadResultCallback) {
        LogFacade.debug("gamesdk_Request", "get tourist account");
        if (waitPreLoginRequest()) {
            downloadResultCallback.onResult(Boolean.TRUE, null);
            return;
        }

        final String traceId = HttpUtils.buildPostParams();
        Headers headers = HttpUtils.buildHeaders(traceId);
        RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, traceId);
        HttpUtils.post(ApiUrls.touristLoginUrl, headers, requestBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String response) {
                LoginInfoBean loginInfoBean = new Gson().fromJson(response, LoginInfoBean.class);
                CommonRes resCommon = loginInfoBean != null ? loginInfoBean.getRespCommon() : null;
                if (resCommon != null) {
                    int ret = resCommon.getRet();
                    if (ret == 0) {
                        LogFacade.info("gamesdk_Request", "游客登录成功");
                        updateLoginInfo(loginInfoBean);
                        PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                        downloadResultCallback.onResult(Boolean.TRUE, null);
                    } else {
                        LogFacade.error("gamesdk_Request", "游客登录失败，ret：" + traceId + " === " + response);
                        downloadResultCallback.onResult(Boolean.FALSE, "GuestLogin: " + ret + " " + resCommon.getMsg());
                        new RequestErrorReporter().report(
                                1,
                                1,
                                "请求失败", traceId, response);
                    }
                } else {
                    LogFacade.error("gamesdk_Request", "游客登录数据异常");
                    downloadResultCallback.onResult(Boolean.FALSE, "GuestLogin: Invalid RespCommon");
                    new RequestErrorReporter().report(
                            1,
                            3,
                            "请求异常", traceId, response);
                }
                // Reached after every parsed-response branch, so a second login call waiting on
                // the flag can proceed.
                onLoginRequestDone();
            }

            @Override
            public void onFailure(Throwable e) {
                LogFacade.errorWithThrowable("gamesdk_Request", "游客登录失败", e);
                downloadResultCallback.onResult(Boolean.FALSE, "GuestLogin: Post Failed " + e.getMessage());
                new RequestErrorReporter().report(
                        1,
                        3,
                        "请求异常", traceId, "error: " + e.getMessage());
                onLoginRequestDone();
            }
        });
    }

    /*
    * 设置游戏账号的 restorePayLoad：SDK 未初始化时暂存，
    * 已初始化且与缓存不同时清除登录状态并重新登录
    * */
    public void setRestorePayload(Boolean initedSdk, String restorePayLoad) {
        if (!TextUtils.isEmpty(restorePayLoad)) {
            LogFacade.info("gamesdk_Request", "setRestorePayload initedSDk: " + initedSdk + " restorePayLoad: " + restorePayLoad);
            // Before init the config and login cache are wiped and the payload is only held; the
            // next login promotes it and therefore chooses auth login.
            if (!initedSdk) {
                ConfigStore.reset();
                clearLoginCache();
                tmpRestorePayload = restorePayLoad;
            } else {
                // Compares with the cache directly, not getRestorePayload, so the check ignores
                // the held user's value.
                String savedRestorePayLoad = PreferencesUtils.getString("key_restore_payload_cache", "");
                LogFacade.info("gamesdk_Request", "setRestorePayload initedSDk: " + "true" + " savedRestorePayLoad: " + savedRestorePayLoad);
                // An equal payload changes nothing; a different one wipes config and login state,
                // caches the payload, and runs auth login followed by refreshToken when it
                // succeeds.
                if (!restorePayLoad.equals(savedRestorePayLoad)) {
                    ConfigStore.reset();
                    clearLoginCache();
                    saveRestorePayload(restorePayLoad);
                    authLogin(new ResultCallback() {
                        @Override
                        public void onResult(Boolean success, String errorMeg) {
                            if (success) {
                                refreshToken();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Already logged in: refreshes VIP state and reports TRUE with no login request; otherwise a
     * non-empty restore payload selects auth login, else guest login.
     */
    public void login(ResultCallback downloadResultCallback) {
        if (!isLoggedIn()) {
            String restorePayLoad = getTrulyRestorePayload();
            if (!TextUtils.isEmpty(restorePayLoad)) {
                authLogin(downloadResultCallback);
            } else {
                guestLogin(downloadResultCallback);
            }
        } else {
            requestVipStateIfNeeded();
            downloadResultCallback.onResult(Boolean.TRUE, null);
        }
    }

    /**
     * A host-supplied VIP callback takes precedence, with an empty listener registered first;
     * without one MemberManager refreshes the state.
     */
    private void requestVipStateIfNeeded() {
        IVipOutsideCallback vipOutsideCallback = AppContext.getVipOutsideCallback();
        if (vipOutsideCallback != null) {
            VipStateNotifier.setListener(new VipStateNotifier.Listener() {});
            vipOutsideCallback.requestVipState();
        } else {
            MemberManager.refreshVipState();
        }
    }

    /**
     * Holds userInfoLock across the whole update so readers through getUserInfo never see the new
     * user before the cache is written; a null user or empty token stores nothing and reports an
     * error with empty trace and response.
     */
    public void updateLoginInfo(LoginInfoBean loginInfo) {
        synchronized (userInfoLock) {
            UserInfoBean userInfoBean = loginInfo.getUserInfo();
            if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getToken())) {
                LogFacade.info("gamesdk_Request", "updateLoginInfo loginInfo: " + userInfoBean.getRestorePayLoad());
                setUserInfo(userInfoBean);
                PreferencesUtils.putString("key_biz_token_cache", userInfoBean.getToken());
                PreferencesUtils.putLong("key_user_id_cache", userInfoBean.getUid());
                PreferencesUtils.putString("key_restore_payload_cache", userInfoBean.getRestorePayLoad());
                PreferencesUtils.putBoolean("key_account_is_login", true);

                // Stores "" when no mobile object exists, so an earlier account's masked number is
                // overwritten.
                String mobile = "";
                UserInfoBean.Mobile mobileObj = userInfoBean.getMobile();
                if (mobileObj != null) {
                    mobile = mobileObj.getMaskedMobile();
                }
                PreferencesUtils.putString("key_masked_mobile", mobile);

                IGameAccountCallback getGameAccountCallback = AppContext.getGameAccountCallback();
                // The host account callback hears only non-empty payloads.
                if (!TextUtils.isEmpty(userInfoBean.getRestorePayLoad()) && getGameAccountCallback != null) {
                    getGameAccountCallback.onGameAccount(userInfoBean.getRestorePayLoad());
                }
            } else {
                LogFacade.error("gamesdk_Request", "更新用户数据，token为空");
                new RequestErrorReporter().report(
                        1,
                        2,
                        "请求到的数据为空", "", "");
            }
        }
    }

    /**
     * Runs only when logged in and not yet refreshed today; a stored time of 0 means never
     * refreshed, so the request proceeds.
     */
    public void refreshToken() {
        if (!isLoggedIn()) {
            LogFacade.info("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }

        long lastRefreshTokenTime = PreferencesUtils.getLong("key_last_refresh_token", 0);
        if (lastRefreshTokenTime > 0) {
            if (TimeUtils.isToday(lastRefreshTokenTime)) {
                LogFacade.info("gamesdk_Request", "今天刷新token已完成");
                return;
            }
        }

        LogFacade.info("gamesdk_Request", "开始刷新token");
        String refreshTokenUrl = ApiUrls.refreshTokenUrl;
        // If the API host is empty the URL starts with "/" and fails the scheme check, so nothing
        // is posted and only a log line is written.
        if (TextUtils.isEmpty(refreshTokenUrl) || !(refreshTokenUrl.startsWith("http:") || refreshTokenUrl.startsWith("https:"))) {
            LogFacade.info("gamesdk_Request", "performRefreshToken error and url: " + refreshTokenUrl);
        } else {
            final String traceId = HttpUtils.buildPostParams();
            Headers headers = HttpUtils.buildHeaders(traceId);
            RequestBody requestBody = RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, traceId);
            HttpUtils.post(refreshTokenUrl, headers, requestBody, new HttpUtils.Callback() {
                @Override
                public void onSuccess(String response) {
                    RefreshTokenBean refreshTokenBean = new Gson().fromJson(response, RefreshTokenBean.class);
                    if (refreshTokenBean.getRespCommon() != null) {
                        int ret = refreshTokenBean.getRespCommon().getRet();
                        if (ret == 0) {
                            // saveToken keeps the user id; the payload is replaced and the host
                            // told only when the response carries a non-empty one.
                            if (!TextUtils.isEmpty(refreshTokenBean.getRefreshToken())) {
                                LogFacade.info("gamesdk_Request", "刷新token成功");
                                saveToken(refreshTokenBean.getRefreshToken());
                                // The time is stamped only on success, so a failed refresh is
                                // tried again on the next call the same day.
                                PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                                if (!TextUtils.isEmpty(refreshTokenBean.getRestorePayload())) {
                                    saveRestorePayload(refreshTokenBean.getRestorePayload());
                                    IGameAccountCallback getGameAccountCallback = AppContext.getGameAccountCallback();
                                    if (getGameAccountCallback != null) {
                                        getGameAccountCallback.onGameAccount(refreshTokenBean.getRestorePayload());
                                    }
                                }
                            } else {
                                new RequestErrorReporter().report(
                                        2,
                                        2,
                                        "请求到的数据为空", traceId, response);
                            }
                        } else {
                            LogFacade.error("gamesdk_Request", "刷新token失败，ret：" + ret);
                            new RequestErrorReporter().report(
                                    2,
                                    1,
                                    "请求失败", traceId, response);
                        }
                    } else {
                        LogFacade.error("gamesdk_Request", "刷新token数据异常");
                        new RequestErrorReporter().report(
                                2,
                                3,
                                "请求异常", traceId, response);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    LogFacade.errorWithThrowable("gamesdk_Request", "请求刷新token接口异常了：", e);
                    new RequestErrorReporter().report(
                            2,
                            3,
                            "请求异常", traceId, "error: " + e.getMessage());
                }
            });
        }
    }

    /**
     * Sets id and token and blanks the payload in memory and cache, so login no longer picks auth
     * login from a cached payload; the is-login flag is left as it is.
     */
    public void saveUserSession(long uid, String bizToken) {
        if (getUserInfo() != null) {
            getUserInfo().setUid(uid);
            getUserInfo().setToken(bizToken);
            getUserInfo().setRestorePayLoad("");
        }
        PreferencesUtils.putLong("key_user_id_cache", uid);
        PreferencesUtils.putString("key_biz_token_cache", bizToken);
        PreferencesUtils.putString("key_restore_payload_cache", "");
    }
}
