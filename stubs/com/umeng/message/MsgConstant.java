/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.message;

public final class MsgConstant {
    public static final int NOTIFICATION_PLAY_SDK_ENABLE = 1;

    private MsgConstant() {
    }
}
