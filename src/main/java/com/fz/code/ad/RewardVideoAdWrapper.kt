package com.fz.code.ad

import android.app.Activity
import android.util.Log
import ads.toutiao.RewardVideoAdHelper
import app.gdt.GdtRewardVideoLoader
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.qq.e.comm.util.AdError
import e.i.adcore.model.AdParam

/**
 * A reward video, shown as soon as it loads; onAdClosed runs when the user closes a video that played,
 * which is when the caller pays the reward. A failed or timed-out load closes nothing.
 */
class RewardVideoAdWrapper(override val adParam: AdParam) : AdWrapper() {

    private var onAdClosed: (() -> Unit)? = null

    fun setOnAdClosed(block: () -> Unit) {
        onAdClosed = block
    }

    fun loadAndShowAd(activity: Activity) {
        recordRequest()
        when {
            isPangle -> RewardVideoAdHelper(adParam).initAds(activity, adParam.adsId, TTAdConstant.VERTICAL,
                    object : RewardVideoAdHelper.RewardAdCallback {
                        override fun onError(code: Int, message: String?) = logErrorTT(code, message)

                        override fun onAdClose() {
                            onAdClosed?.invoke()
                        }

                        override fun onAdShow() = adParam.reportAdShow()

                        override fun onAdVideoBarClick() = adParam.reportAdClick()

                        override fun onBackup() = logErrorTT(-1, "timeout")
                    })
            isGdt -> GdtRewardVideoLoader(adParam).loadAd(activity, object : GdtRewardVideoLoader.RewardVideoCallback {
                override fun onADShow() = adParam.reportAdShow()

                override fun onADClose() {
                    onAdClosed?.invoke()
                }

                override fun onADClick() = adParam.reportAdClick()

                override fun onError(adError: AdError?) = logErrorQQ(adError)

                override fun onBackup() = logErrorQQ(null)
            })
            else -> Log.e(adDataTag, "${logPrefix()} 不支持的广告源: ${adParam.sourceName()}")
        }
    }
}
