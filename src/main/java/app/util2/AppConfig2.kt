package app.util2

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide flags kept across launches: the per-day splash counter and the switches it sets.
 */
object AppConfig2 {

    private val sp: SharedPreferences
        get() = AppContextHolder.getAppContext().getSharedPreferences("app_config2", Context.MODE_PRIVATE)

    /** The day ("yyyy-MM-dd") the splash counter belongs to. */
    var splashDate: String
        get() = sp.getString("splash_date", "")!!
        set(value) = sp.edit().putString("splash_date", value).apply()

    /** Splash opens on splashDate. */
    var splashCount: Int
        get() = sp.getInt("splash_count", 0)
        set(value) = sp.edit().putInt("splash_count", value).apply()

    var homeInterstitialEnable2: Boolean
        get() = sp.getBoolean("home_interstitial_enable2", false)
        set(value) = sp.edit().putBoolean("home_interstitial_enable2", value).apply()

    var newPeopleFloatImgAvailable: Boolean
        get() = sp.getBoolean("new_people_float_img_available", false)
        set(value) = sp.edit().putBoolean("new_people_float_img_available", value).apply()

    fun setUserHasPlayedGame(played: Boolean) = sp.edit().putBoolean("user_has_played_game", played).apply()
}
