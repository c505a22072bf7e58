package app.glide

import android.content.Context
import app.util2.AppContextHolder

/**
 * Whether the user agreed to the privacy terms (kept across launches). One object, reached as
 * PrivacyConfig, INSTANCE and instance.
 */
object PrivacyConfig {
    @JvmField
    val instance = this

    private val sp
        get() = AppContextHolder.getAppContext().getSharedPreferences("privacy_config", Context.MODE_PRIVATE)

    fun isAgreePrivacy(): Boolean = sp.getBoolean("agree_privacy", false)

    fun setAgreePrivacy(agree: Boolean) = sp.edit().putBoolean("agree_privacy", agree).apply()
}
