/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
