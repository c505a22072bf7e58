/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sign-in through a platform. WeChat counts as installed; getPlatformInfo authorizes and answers the user whose
 * ids are the system properties umeng.wechat.openid, umeng.wechat.unionid and umeng.wechat.accessToken (defaults
 * local-openid, local-unionid, local-access-token), as keys "openid", "unionid", "accessToken".
 */
public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Set<SHARE_MEDIA> authorized = Collections.synchronizedSet(EnumSet.noneOf(SHARE_MEDIA.class));
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> user = new HashMap<>();
        user.put("openid", System.getProperty("umeng.wechat.openid", "local-openid"));
        user.put("unionid", System.getProperty("umeng.wechat.unionid", "local-unionid"));
        user.put("accessToken", System.getProperty("umeng.wechat.accessToken", "local-access-token"));
        main.post(() -> {
            listener.onStart(platform);
            authorized.add(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, user);
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            authorized.remove(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
