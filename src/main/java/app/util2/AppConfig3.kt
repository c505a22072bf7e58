package app.util2

import android.content.Context
import android.content.SharedPreferences

/**
 * Server config values the splash saves for later screens.
 */
object AppConfig3 {

    private val sp: SharedPreferences
        get() = AppContextHolder.getAppContext().getSharedPreferences("app_config3", Context.MODE_PRIVATE)

    /** The app's download page, shared as a link and as the invitation QR code. */
    var downloadUrl: String
        get() = sp.getString("share_down_url", "")!!
        set(value) = sp.edit().putString("share_down_url", value).apply()
}
