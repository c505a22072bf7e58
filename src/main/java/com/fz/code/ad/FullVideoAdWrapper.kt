package com.fz.code.ad

import android.app.Activity
import android.util.Log
import ads.toutiao.FullScreenVideoAdHelper
import com.bytedance.sdk.openadsdk.TTAdConstant
import e.i.adcore.model.AdParam

/**
 * A full-screen video, shown as soon as it loads; onAdClosed runs when the user closes it.
 */
class FullVideoAdWrapper(override val adParam: AdParam) : AdWrapper() {

    private var onAdClosed: (() -> Unit)? = null

    fun setOnAdClosed(block: () -> Unit) {
        onAdClosed = block
    }

    fun loadAndShowAd(activity: Activity) {
        recordRequest()
        when {
            isPangle -> FullScreenVideoAdHelper(adParam).initAds(activity, adParam.adsId, TTAdConstant.VERTICAL,
                    object : FullScreenVideoAdHelper.FullScreenAdCallback {
                        override fun onError(code: Int, message: String?) = logErrorTT(code, message)

                        override fun onAdClose() {
                            onAdClosed?.invoke()
                        }

                        override fun onAdShow() = adParam.reportAdShow()

                        override fun onAdVideoBarClick() = adParam.reportAdClick()

                        override fun onBackup() = logErrorTT(-1, "timeout")
                    })
            isGdt -> showGdtInterstitial(activity, { onAdClosed?.invoke() }, { logErrorQQ(it) })
            else -> Log.e(adDataTag, "${logPrefix()} 不支持的广告源: ${adParam.sourceName()}")
        }
    }
}
