package com.fz.code.adui

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.sport.gone
import app.sport.visible

import com.fz.code.R
import com.fz.code.ad.SplashAdWrapper
import com.fz.code.ad.toAdParam
import com.fz.code.repo.AdConfig

/**
 * Callback invoked with the splash A ad config.
 *
 * If the config maps to an ad param, the splash container is shown, placeholder views are
 * hidden, a [SplashAdWrapper] is created (falling back to the backup A ad on failure), and the ad
 * is loaded and shown in the `ad_container`. Otherwise it falls back immediately to the backup A ad.
 */
internal class PrimaryAdCallback(private val dialog: SplashAllDialog) : (AdConfig?) -> Unit {
    override fun invoke(config: AdConfig?) {
        // A null config and a config with no ad param both fall back to backup A.
        val adParam = config?.toAdParam()
        if (adParam != null) {
            dialog.view?.findViewById<FrameLayout>(R.id.v_sp)?.visible()
            dialog.view?.findViewById<View>(R.id.v_na1)?.gone()
            dialog.view?.findViewById<View>(R.id.v_na2)?.gone()
            val adWrapper = SplashAdWrapper(
                adParam,
                dialog,
                "splash A",
            )
            val param = adParam
            adWrapper.setOnAdFailed { dialog.loadBackupAdA() }
            // Once A ends, skip is rebound with a null listener, then ad B follows.
            adWrapper.setOnAdEnd {
                Log.d(dialog.TAG, "showA: ")
                dialog.bindSourceSkip(param, null)
                dialog.showAdB("开屏A完成")
            }
            // Skip is bound only after the ad shows; tapping it sets the wrapper time to 0.
            adWrapper.setOnAdShow {
                val listener = { adWrapper.time = 0L }
                dialog.bindSourceSkip(param, listener)
            }
            adWrapper.setOnAdClick { }
            // For example, a tick of "3" sets the label to "跳过3s".
            adWrapper.setOnAdTickTime { time: String ->
                dialog.view?.findViewById<TextView>(R.id.skip_view)?.text = "跳过" + time + "s"
            }
            // Needs an attached activity and both views; each !! throws otherwise.
            adWrapper.loadAndShowAd(
                activity = dialog.activity!!,
                skipView = dialog.view?.findViewById<TextView>(R.id.skip_view)!!,
                container = dialog.view?.findViewById<FrameLayout>(R.id.ad_container)!!
            )
        } else {
            dialog.loadBackupAdA()
        }
    }
}
