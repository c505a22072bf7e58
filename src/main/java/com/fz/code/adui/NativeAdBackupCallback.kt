/*
 * Acts as the last fallback in the splash dialog's ad chain. A null AdConfig, or one that
 * `toAdParam()` cannot convert, dismisses the dialog. Otherwise only the second native panel
 * `v_na2` is shown, and a native ad is loaded through `NativeAdWrapper` with inline callbacks.
 * Binding fills the text and image and registers `clickView` as the clickable area. Showing starts
 * the dialog's backup ticker, and a load failure dismisses the dialog rather than trying another
 * source.
 */
package com.fz.code.adui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.sport.gone
import app.sport.loadRect
import app.sport.visible
import com.fz.code.R
import com.fz.code.ad.NativeAdWrapper
import com.fz.code.ad.toAdParam
import com.fz.code.repo.AdConfig
import com.qq.e.ads.nativ.widget.NativeAdContainer

/**
 * The views are nullable, and a null view is skipped during binding. `adContainer` and `clickView`
 * are required by `bindAdToView`.
 */
class NativeAdBackupCallback(
    val dialog: SplashAllDialog,
    val titleView: TextView?,
    val descView: TextView?,
    val imageView: ImageView?,
    val adContainer: NativeAdContainer,
    val clickView: View
) :
    (AdConfig?) -> Unit {
    override fun invoke(backup: AdConfig?) {
        // Nothing follows this callback in the chain, so any missing config ends the dialog.
        if (backup == null) {
            dialog.dismissAllowingStateLoss()
            return
        }

        val toAdParam = backup.toAdParam()
        if (toAdParam == null) {
            dialog.dismissAllowingStateLoss()
            return
        }

        // If `dialog.view` is null, these safe calls do nothing and the panels keep their current
        // visibility.
        dialog.view?.findViewById<FrameLayout>(R.id.v_sp)
            ?.gone()
        dialog.view?.findViewById<View>(R.id.v_na1)
            ?.gone()
        dialog.view?.findViewById<View>(R.id.v_na2)
            ?.visible()

        val backupNativeWrapper = NativeAdWrapper(toAdParam)
        backupNativeWrapper.onAdFailed = {
            dialog.dismissAllowingStateLoss()
        }
        backupNativeWrapper.onBindToView = {
            titleView?.text = it.title
            descView?.text = it.desc
            imageView?.loadRect(it.imgUrl)

            val mediaView = null
            val customClickableViews = listOf(clickView)
            it.bindAdToView(dialog.mContext, adContainer, mediaView, customClickableViews)
        }
        backupNativeWrapper.onAdShow = {
            dialog.startTicker(dialog.MSG_TICK_BACKUP_B)
            dialog.bindSkip {
                // Skip only zeroes `dialog.time` and does not dismiss the dialog here.
                dialog.time = 0
            }
        }
        // Clicks go to `NativeBackupClickAction`, whose `invoke` is empty.
        backupNativeWrapper.onAdClick = NativeBackupClickAction
        // All callbacks are assigned before loading starts, so they are in place when the wrapper
        // reports back.
        backupNativeWrapper.loadAskCacheAndShowAd()
    }
}
