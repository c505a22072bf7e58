/*
 * Sets up Umeng analytics and push. preInit passes the app key and the channel id resource, and
 * startInit then initializes with the message secret and registers push. Registration saves the
 * device token in SportMoneyPrefs. It installs a message handler that updates the badge and builds
 * notifications, attaches NotificationClickHandler for clicks, and registers the Xiaomi, Huawei,
 * Meizu, OPPO and vivo channels. Keys are read from system properties with fallback strings.
 */
package app.push.umeng

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.util2.BadgeUtil
import app.util2.SportMoneyPrefs
import com.fz.code.R
import com.fz.code.base.FzApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.MsgConstant
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class UmengHelper {

    private val tag = "UmengHelper"

    //友盟push (keys from settings: the system properties umeng.appkey, umeng.message.secret, umeng.xiaomi.appid, ...)
    private var appKey = System.getProperty("umeng.appkey", "YOUR_UMENG_APP_KEY")
    /**
     * Like appKey, this is read once per instance. System.getProperty returns the second argument
     * when the property is unset, so neither field is null.
     */
    private var messageSecret = System.getProperty("umeng.message.secret", "YOUR_UMENG_MESSAGE_SECRET")

    /**
     * 友盟方式注册推送
     */
    private fun registerPush(context: Context) {
        // Called only from startInit. The register callback stores only a non-null token, so a
        // null token is dropped, and failures are only logged.
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String?) {
                //注册成功会返回device token
                if (deviceToken != null) {
                    SportMoneyPrefs.setUmengToken(deviceToken)
                    Log.d(tag, "友盟推送注册成功：deviceToken：$deviceToken")
                }
            }

            override fun onFailure(s: String?, s1: String?) {
                Log.e(tag, "友盟推送注册失败 s: $s s1: $s1")
            }
        })
        // 声音
        pushAgent.setNotificationPlaySound(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE)
        // 呼吸灯
        pushAgent.setNotificationPlayLights(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE)
        // 震动
        pushAgent.setNotificationPlayVibrate(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE)

        //创建自定义notification接收消息逻辑
        val messageHandler = object : UmengMessageHandler() {
            override fun dealWithCustomMessage(context: Context?, msg: UMessage?) {
                Log.d(tag, "dealWithCustomMessage: ");
                // The click report and badge update run on the main thread via ClickTrackRunnable,
                // which takes the badge number from msg.custom.
                Handler(Looper.getMainLooper()).post(ClickTrackRunnable(context, msg))
            }

            override fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
                Log.d(tag, "dealWithNotificationMessage: ");
                if (context != null) {
                    // Every notification message sets the badge to 1, not an accumulated count,
                    // before the superclass handles it.
                    BadgeUtil.showBadgeNumber(context, 1)
                }
                super.dealWithNotificationMessage(context, msg)
            }

            override fun getNotification(context: Context?, msg: UMessage?): Notification {
                Log.d(tag, "getNotification: " + msg?.builder_id);
                // builder_id 1 gets a locally built notification with the app icon, title and text
                // and auto-cancel. Any other id, or a null msg (which makes builder_id null),
                // falls back to the superclass.
                return when (msg?.builder_id) {
                    1 -> {
                        Log.d(tag, "getNotification title: " + msg.title + " text: " + msg.text)
                        val builder: Notification.Builder?
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val channelId = "push"
                            // From API 26 a notification needs a channel. The "push" channel is
                            // created with high importance on every call, and creating it again
                            // with the same id does not add a second channel.
                            val channel = NotificationChannel(channelId, "default", NotificationManager.IMPORTANCE_HIGH)
                            // context!! throws if a null context arrives for builder_id 1.
                            val notificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.createNotificationChannel(channel)
                            builder = Notification.Builder(context, channelId);
                            builder.setSmallIcon(R.mipmap.icon_logo)
                                .setWhen(System.currentTimeMillis())
                                .setContentTitle(msg.title)
                                .setContentText(msg.text)
                                .setAutoCancel(true)
                        } else {
                            // Below API 26 no channel is used, so the context-only constructor is
                            // enough there.
                            builder = Notification.Builder(context)
                            builder.setSmallIcon(R.mipmap.icon_logo)
                                .setWhen(System.currentTimeMillis())
                                .setContentTitle(msg.title)
                                .setContentText(msg.text)
                                .setAutoCancel(true)
                        }
                        builder.build()
                    }
                    else -> {
                        super.getNotification(context, msg)
                    }
                }
            }
        }
        // The custom handler and the click handler are set after register() is called. The vendor
        // registrations that follow read their ids and keys from umeng.* system properties. Huawei
        // uses FzApplication's instance instead of the passed context, and vivo takes no keys.
        pushAgent.messageHandler = messageHandler
        //通知栏消息点击回调，用户处理打开逻辑等
        pushAgent.notificationClickHandler = NotificationClickHandler()

        //注册第三方推送
        //注册小米推送
        MiPushRegistar.register(context, System.getProperty("umeng.xiaomi.appid", "YOUR_XIAOMI_APP_ID"), System.getProperty("umeng.xiaomi.appkey", "YOUR_XIAOMI_APP_KEY"));

        //注册华为推送
        HuaWeiRegister.register(FzApplication.getInstance())

        //注册魅族推送
        MeizuRegister.register(context, System.getProperty("umeng.meizu.appid", "YOUR_MEIZU_APP_ID"), System.getProperty("umeng.meizu.appkey", "YOUR_MEIZU_APP_KEY"))

        //注册 OPPO 推送
        OppoRegister.register(context, System.getProperty("umeng.oppo.appkey", "YOUR_OPPO_APP_KEY"), System.getProperty("umeng.oppo.appsecret", "YOUR_OPPO_APP_SECRET"))

        //注册vivo推送
        VivoRegister.register(context)
    }

    /**
     * Delegates to UMUtils.isMainProgress, passing a possibly null context straight through.
     */
    fun isMainProcess(context: Context?) = UMUtils.isMainProgress(context)

    fun preInit(context: Context) {
        //提前初始化
        Log.d(tag, "umeng preInit: ")
        // Uses the app key and the channel_id string resource. The message secret is not passed
        // here but in startInit.
        UMConfigure.preInit(context, appKey, context.getString(R.string.channel_id))
    }

    fun startInit(context: Context) {
        Log.d("adjust_log", "友盟SDK 初始化: ")
        // SDK logging is switched off before init runs.
        UMConfigure.setLogEnabled(false)
        // The third argument is messageSecret. The app key reaches the SDK only through preInit.
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, messageSecret)

        // Push registration runs only after UMConfigure.init in this same call.
        registerPush(context)

        // Multi-process event reporting and automatic page collection are enabled only after push
        // registration has been set up.
        UMConfigure.setProcessEvent(true)//支持多进程打点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }
}
