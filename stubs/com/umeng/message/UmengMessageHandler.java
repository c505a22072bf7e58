/*
 * Stand-in for the Umeng SDK (analytics, push, share), not the real SDK: analytics events are kept in memory
 * (MobclickAgent.getEvents), push registration answers a device token, shares report success and the WeChat
 * sign-in answers the user set by system properties (see UMShareAPI); nothing reaches a server.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Handles an arriving push message: a notification message is posted, a custom one is left to the app. */
public class UmengMessageHandler {
    private static final String CHANNEL = "umeng_push";

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public void dealWithNotificationMessage(Context context, UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = getNotification(context, message);
        // A tap goes to NotificationClickReceiver, which hands the message to the click handler.
        notification.contentIntent = PendingIntent.getBroadcast(context, message.hashCode(),
                NotificationClickReceiver.clickIntent(context, message), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(message.hashCode(), notification);
    }

    public Notification getNotification(Context context, UMessage message) {
        return new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setAutoCancel(true)
                .build();
    }
}
