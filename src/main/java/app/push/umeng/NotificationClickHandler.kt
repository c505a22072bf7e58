/*
 * Extends Umeng's notification click handler. Each of the four click actions first runs the
 * superclass behaviour, then records a notification-click start in NotificationStats only when
 * PrivacyConfig reports the privacy agreement as accepted.
 */
package app.push.umeng

import android.content.Context
import app.glide.PrivacyConfig
import app.stats.NotificationStats
import app.util2.BadgeUtil
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

class NotificationClickHandler : UmengNotificationClickHandler() {
    override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
        super.dealWithCustomAction(context, msg)
        // Stats are gated on consent in every override. The context may be null and is passed on
        // unchecked.
        if (PrivacyConfig.isAgreePrivacy()) {
            NotificationStats.onNotificationClickStart(context)
        }
    }

    override fun launchApp(context: Context?, msg: UMessage?) {
        super.launchApp(context, msg)
        if (PrivacyConfig.isAgreePrivacy()) {
            NotificationStats.onNotificationClickStart(context)
        }
    }

    override fun openActivity(context: Context?, msg: UMessage?) {
        super.openActivity(context, msg)
        // Only this action resets the badge. The other three leave the count set by UmengHelper's
        // message handler.
        if (context != null) {
            //更改角标为0
            BadgeUtil.hideBadgeNNumber(context)
        }
        if (PrivacyConfig.isAgreePrivacy()) {
            NotificationStats.onNotificationClickStart(context)
        }
    }

    override fun openUrl(context: Context?, msg: UMessage?) {
        super.openUrl(context, msg)
        if (PrivacyConfig.isAgreePrivacy()) {
            NotificationStats.onNotificationClickStart(context)
        }
    }
}
