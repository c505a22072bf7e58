package app.util2

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in user's WeChat ids and the API token, kept across launches.
 */
object UserSession {

    private val sp: SharedPreferences
        get() = AppContextHolder.getAppContext().getSharedPreferences("user_session", Context.MODE_PRIVATE)

    private fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    var openId: String?
        get() = sp.getString("open_id", null)
        set(value) = put("open_id", value)

    var unionId: String?
        get() = sp.getString("union_id", null)
        set(value) = put("union_id", value)

    var accessToken: String?
        get() = sp.getString("access_token", null)
        set(value) = put("access_token", value)

    var token: String?
        get() = sp.getString("token", null)
        set(value) = put("token", value)

    var wechatAuthorized: Boolean
        get() = sp.getBoolean("wechat_authorized", false)
        set(value) = sp.edit().putBoolean("wechat_authorized", value).apply()
}
