/*
 * Loads splash ad B. A null config, a failed `toAdParam()` or a load failure falls through to
 * `dialog.loadBackupAdB`. Otherwise only the `v_sp` frame is shown, and a `SplashAdWrapper` is
 * loaded into `ad_container` with `skip_view`. Each tick rewrites the skip label with the
 * remaining seconds. Ad end rebinds skip with a null action and dismisses the dialog.
 */
package com.fz.code.adui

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
 * 开屏广告 B
 */
class SplashAdConfigCallback(val dialog: SplashAllDialog) :
    (AdConfig?) -> Unit {

    override fun invoke(backup: AdConfig?) {
        if (backup == null) {
            dialog.loadBackupAdB()
            return
        }

        val toAdParam = backup.toAdParam()
        if (toAdParam == null) {
            dialog.loadBackupAdB()
            return
        }

        dialog.view?.findViewById<FrameLayout>(R.id.v_sp)
            ?.visible()
        dialog.view?.findViewById<View>(R.id.v_na1)
            ?.gone()
        dialog.view?.findViewById<View>(R.id.v_na2)
            ?.gone()

        val splashAdWrapper = SplashAdWrapper(toAdParam, dialog, "splash B")
        splashAdWrapper.setOnAdFailed {
            dialog.loadBackupAdB()
        }
        splashAdWrapper.setOnAdEnd {
            // The skip action is rebound to null before dismissal, so a late tap does not touch
            // the finished wrapper.
            dialog.bindSourceSkip(toAdParam, null)
            dialog.dismissAllowingStateLoss()
        }
        splashAdWrapper.setOnAdShow {
            dialog.bindSourceSkip(toAdParam) {
                // Skip zeroes the wrapper's own time rather than dismissing the dialog directly.
                splashAdWrapper.time = 0
            }
        }
        splashAdWrapper.setOnAdClick(SplashBClickAction)
        splashAdWrapper.setOnAdTickTime {
            dialog.view?.findViewById<TextView>(R.id.skip_view)
                ?.text = "跳过${it}s"
        }
        // These `!!` calls throw if the dialog has no activity, view, skip view or container. This
        // code must therefore run while the dialog's view is attached.
        val activity = dialog.activity!!
        val skipView = dialog.view?.findViewById<TextView>(R.id.skip_view)!!
        val adContainer = dialog.view?.findViewById<FrameLayout>(R.id.ad_container)!!
        splashAdWrapper.loadAndShowAd(
            activity,
            skipView,
            adContainer
        )
    }
}
