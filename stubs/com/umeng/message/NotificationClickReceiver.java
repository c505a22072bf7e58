/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/** Receives the tap on a push notification and hands the message to PushAgent's click handler. */
public class NotificationClickReceiver extends BroadcastReceiver {

    static Intent clickIntent(Context context, UMessage message) {
        return new Intent(context, NotificationClickReceiver.class)
                .putExtra("builder_id", message.builder_id)
                .putExtra("title", message.title)
                .putExtra("text", message.text)
                .putExtra("custom", message.custom)
                .putExtra("after_open", message.after_open)
                .putExtra("activity", message.activity)
                .putExtra("url", message.url);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UMessage message = new UMessage();
        message.builder_id = intent.getIntExtra("builder_id", 0);
        message.title = intent.getStringExtra("title");
        message.text = intent.getStringExtra("text");
        message.custom = intent.getStringExtra("custom");
        message.after_open = intent.getStringExtra("after_open");
        message.activity = intent.getStringExtra("activity");
        message.url = intent.getStringExtra("url");
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        (handler != null ? handler : new UmengNotificationClickHandler()).handleMessage(context, message);
    }
}
