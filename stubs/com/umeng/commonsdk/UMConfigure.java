/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
