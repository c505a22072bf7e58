/*
 * Reports a push message's click through UTrack, then parses the message's custom text as the app
 * badge count. UmengHelper's custom-message handler posts it to the main thread.
 */
package app.push.umeng

import android.content.Context
import app.util2.BadgeUtil
import com.umeng.message.UTrack
import com.umeng.message.entity.UMessage

class ClickTrackRunnable(val context: Context?, private val msg: UMessage?) : Runnable {
    override fun run() {
        //上报消息点击
        UTrack.getInstance(context).trackMsgClick(msg)
        val extras = msg?.custom
        if (extras != null) {
            try {
                // For example, custom "3" sets the badge to 3, while "abc" throws
                // NumberFormatException, which is caught and printed.
                val count: Int = extras.toInt()
                if (context != null) {
                    //更改角标
                    BadgeUtil.showBadgeNumber(context, count)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
