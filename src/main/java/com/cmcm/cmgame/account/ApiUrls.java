/*
 * Holds endpoint URLs as interface constants, each built once when the interface is first
 * initialized from AppContext's API host plus a fixed path, so a host set after that point is not
 * seen. Each Alt constant has the same path as its counterpart. The last two pick a test or
 * production host from isTestEnv, also only at initialization.
 */
package com.cmcm.cmgame.account;

import com.cmcm.cmgame.utils.AppContext;

public interface ApiUrls {
    String sendVerifyCodeUrl = AppContext.getApiHost() + "/xyx_sdk/user/send_verify_code";
    String checkMobileUrl = AppContext.getApiHost() + "/xyx_sdk/user/check_mobile";
    String loginUrl = AppContext.getApiHost() + "/xyx_sdk/user/login";
    String bindUrl = AppContext.getApiHost() + "/xyx_sdk/user/bind";
    String touristLoginUrl = AppContext.getApiHost() + "/xyx_sdk/user/tourist_login";
    String refreshTokenUrl = AppContext.getApiHost() + "/xyx_sdk/user/refresh_token";
    String authLoginUrl = AppContext.getApiHost() + "/xyx_sdk/user/auth_login";

    String checkMobileUrlAlt = AppContext.getApiHost() + "/xyx_sdk/user/check_mobile";
    String sendVerifyCodeUrlAlt = AppContext.getApiHost() + "/xyx_sdk/user/send_verify_code";
    String bindUrlAlt = AppContext.getApiHost() + "/xyx_sdk/user/bind";
    String loginUrlAlt = AppContext.getApiHost() + "/xyx_sdk/user/login";

    String aixtaskStatsUrl = (AppContext.isTestEnv() ? "http://aixtask.test.vendor.example" : "https://task.vendor.example") + "/aixtask/get_stats";
    String challengeConfigUrl = AppContext.isTestEnv()
            ? "https://superman.vendor.example/testconfig/challenge_config/game_challenge.json"
            : "https://superman.vendor.example/h5config/challenge_config/game_challenge.json";
}
