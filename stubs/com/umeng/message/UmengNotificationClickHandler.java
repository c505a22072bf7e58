/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

/** Handles a tap on a push notification: handleMessage opens what the message's after_open names. */
public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage message) {
        if ("go_activity".equals(message.after_open)) {
            openActivity(context, message);
        } else if ("go_url".equals(message.after_open)) {
            openUrl(context, message);
        } else if ("go_custom".equals(message.after_open)) {
            dealWithCustomAction(context, message);
        } else {
            launchApp(context, message);
        }
    }

    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openActivity(Context context, UMessage message) {
        if (message.activity == null) {
            launchApp(context, message);
            return;
        }
        Intent intent = new Intent().setClassName(context, message.activity);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openUrl(Context context, UMessage message) {
        if (message.url == null) {
            launchApp(context, message);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.url));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
