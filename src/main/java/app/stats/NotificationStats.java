package app.stats;

import android.content.Context;

import app.util2.EventTracker;

/**
 * Counts how the app was started (launcher icon, icon long-press shortcut, push notification)
 * and the steps of the first-start device setup, as analytics events.
 */
public class NotificationStats {

    public static void onDesktopIconStart(Context context) {
        EventTracker.instance.click(context, "start_desktop_icon");
    }

    public static void onLongClickIconStart(Context context) {
        EventTracker.instance.click(context, "start_long_click_icon");
    }

    public static void onNotificationClickStart(Context context) {
        EventTracker.instance.click(context, "start_notification_click");
    }

    public static void onAfferPermission(Context context) {
        EventTracker.instance.click(context, "affer_permission");
    }

    public static void onAfferPermissionNotGranted(Context context) {
        EventTracker.instance.click(context, "affer_permission_not_granted");
    }

    public static void onAfferGetUnionId(Context context) {
        EventTracker.instance.click(context, "affer_get_union_id");
    }
}
