/*
 * Loads the first native fallback ad for the splash dialog. A null or unconvertible AdConfig hands
 * off to `dialog.showAdB` with a reason string. Otherwise only panel `v_na1` is shown, and a
 * `NativeAdWrapper` is loaded whose failure, bind and show callbacks are separate classes, each
 * given this instance.
 */
package com.fz.code.adui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.sport.gone
import app.sport.visible
import com.fz.code.R
import com.fz.code.ad.NativeAdWrapper
import com.fz.code.ad.toAdParam
import com.fz.code.repo.AdConfig
import com.qq.e.ads.nativ.widget.NativeAdContainer

/**
 * Unlike the backup callback, these views are non-null.
 */
class NativeAdConfigCallback(
    val dialog: SplashAllDialog,
    val titleView: TextView,
    val descView: TextView,
    val imageView: ImageView,
    val adContainer: NativeAdContainer,
    val clickView: View
) :
    (AdConfig?) -> Unit {
    override fun invoke(partner: AdConfig?) {
        if (partner == null) {
            dialog.showAdB("替补A失败")
            return
        }

        val toAdParam = partner.toAdParam()
        if (toAdParam == null) {
            dialog.showAdB("替补A失败")
            return
        }

        dialog.view?.findViewById<FrameLayout>(R.id.v_sp)
            ?.gone()
        dialog.view?.findViewById<View>(R.id.v_na1)
            ?.visible()
        dialog.view?.findViewById<View>(R.id.v_na2)
            ?.gone()

        val nativeAdWrapper = NativeAdWrapper(toAdParam)
        // Each callback class gets this instance, whose public vals expose the dialog and views.
        nativeAdWrapper.onAdFailed = BackupAdFailedCallback(this)
        nativeAdWrapper.onBindToView = NativeAdBinder(this)
        nativeAdWrapper.onAdShow = BackupAdShownCallback(this)
        // Clicks go to `NativeAdNoopCallback`.
        nativeAdWrapper.onAdClick = NativeAdNoopCallback
        nativeAdWrapper.loadAskCacheAndShowAd()
    }
}
