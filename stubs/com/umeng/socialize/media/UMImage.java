/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share, from a bitmap or a URL. */
public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }

    public void setThumb(UMImage thumb) {
    }
}
