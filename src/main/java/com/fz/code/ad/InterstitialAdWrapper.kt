package com.fz.code.ad

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import ads.toutiao.TtAdSdkManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import e.i.adcore.model.AdParam

/**
 * An interstitial ad, shown as soon as it loads (Pangle: once rendered); onAdClosed runs when the user
 * closes it.
 */
class InterstitialAdWrapper(override val adParam: AdParam) : AdWrapper() {

    private var onAdClosed: (() -> Unit)? = null

    fun setOnAdClosed(block: () -> Unit) {
        onAdClosed = block
    }

    fun loadAndShowAd(activity: Activity) {
        recordRequest()
        when {
            isPangle && !TextUtils.isEmpty(adParam.appId) -> TtAdSdkManager.get(adParam.appId).createAdNative(activity)
                    .loadInteractionExpressAd(AdSlot.Builder().setCodeId(adParam.adsId).setAdCount(1)
                            .setExpressViewAcceptedSize(300f, 300f).build(), object : TTAdNative.NativeExpressAdListener {
                        override fun onError(code: Int, message: String?) = logErrorTT(code, message)

                        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                            val ad = ads?.firstOrNull() ?: return
                            ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                                override fun onAdDismiss() {
                                    onAdClosed?.invoke()
                                }

                                override fun onAdClicked(view: View?, type: Int) = adParam.reportAdClick()

                                override fun onAdShow(view: View?, type: Int) = adParam.reportAdShow()

                                override fun onRenderFail(view: View?, msg: String?, code: Int) = logErrorTT(code, msg)

                                override fun onRenderSuccess(view: View?, width: Float, height: Float) =
                                        ad.showInteractionExpressAd(activity)
                            })
                            ad.render()
                        }
                    })
            isGdt -> showGdtInterstitial(activity, { onAdClosed?.invoke() }, { logErrorQQ(it) })
            else -> Log.e(adDataTag, "${logPrefix()} 不支持的广告源: ${adParam.sourceName()}")
        }
    }
}

/** Loads a GDT interstitial (2.0) and shows it once received. */
internal fun AdWrapper.showGdtInterstitial(activity: Activity, onClosed: () -> Unit, onError: (AdError?) -> Unit) {
    lateinit var ad: UnifiedInterstitialAD
    ad = UnifiedInterstitialAD(activity, adParam.adsId, object : UnifiedInterstitialADListener {
        override fun onADReceive() = ad.show()

        override fun onVideoCached() {}

        override fun onNoAD(error: AdError?) = onError(error)

        override fun onADOpened() {}

        override fun onADExposure() = adParam.reportAdShow()

        override fun onADClicked() = adParam.reportAdClick()

        override fun onADLeftApplication() {}

        override fun onADClosed() {
            onClosed()
            ad.destroy()
        }
    })
    ad.loadAD()
}
