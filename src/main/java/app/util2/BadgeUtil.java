package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The launcher icon's unread badge: the count is kept in the settings (xiaomiBadgeCount, with the
 * day it was set) and announced with the launchers' BADGE_COUNT_UPDATE broadcast.
 */
public class BadgeUtil {

    public static void showBadgeNumber(Context context, int count) {
        KeyValueStore.INSTANCE.setXiaomiBadgeCount(count);
        KeyValueStore.INSTANCE.setXiaomiBadgeDate(DateUtils.getYearMonthDay());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher == null ? "" : launcher.getClassName());
        context.sendBroadcast(intent);
    }

    public static void hideBadgeNNumber(Context context) {
        showBadgeNumber(context, 0);
    }
}
