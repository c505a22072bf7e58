package com.fz.code.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ads.toutiao.TtAdSdkManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import e.i.adcore.model.AdParam

/**
 * A splash ad shown in a container of the host fragment. Once it shows, it counts down SPLASH_SECONDS
 * (tick time and progress each second) and then ends; setting time to 0 (skip) ends it at once. It stops
 * counting when the host is destroyed.
 */
class SplashAdWrapper(
        override val adParam: AdParam,
        host: Fragment,
        override val wrapper_name: String = "SplashAdWrapper"
) : AdWrapper() {

    companion object {
        const val SPLASH_SECONDS = 5L
        private const val FETCH_TIMEOUT_MS = 3000
    }

    private var onAdFailed: (() -> Unit)? = null
    private var onAdEnd: (() -> Unit)? = null
    private var onAdShow: (() -> Unit)? = null
    private var onAdClick: (() -> Unit)? = null
    private var onAdTickTime: ((String) -> Unit)? = null
    private var onAdProgress: ((Int) -> Unit)? = null

    private val ticker = Handler(Looper.getMainLooper())
    private var shown = false
    private var ended = false

    /** Seconds left; 0 or less ends the ad. */
    var time: Long = SPLASH_SECONDS
        set(value) {
            field = value
            if (value <= 0 && shown) end()
        }

    init {
        host.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) ticker.removeCallbacksAndMessages(null)
        })
    }

    fun setOnAdFailed(block: () -> Unit) { onAdFailed = block }
    fun setOnAdEnd(block: () -> Unit) { onAdEnd = block }
    fun setOnAdShow(block: () -> Unit) { onAdShow = block }
    fun setOnAdClick(block: () -> Unit) { onAdClick = block }
    fun setOnAdTickTime(block: (String) -> Unit) { onAdTickTime = block }
    fun setOnAdProgress(block: (Int) -> Unit) { onAdProgress = block }

    fun loadAndShowAd(activity: Activity, skipView: TextView, container: ViewGroup) {
        recordRequest()
        when {
            isGdt -> SplashAD(activity, skipView, adParam.adsId, object : SplashADListener {
                override fun onNoAD(error: AdError?) {
                    logErrorQQ(error)
                    fail()
                }

                override fun onADPresent() = present()

                override fun onADClicked() = click()
            }, FETCH_TIMEOUT_MS).fetchAndShowIn(container)
            isPangle && !TextUtils.isEmpty(adParam.appId) -> TtAdSdkManager.get(adParam.appId)
                    .createAdNative(activity)
                    .loadSplashAd(AdSlot.Builder().setCodeId(adParam.adsId).build(), object : TTAdNative.SplashAdListener {
                        override fun onError(code: Int, message: String?) {
                            logErrorTT(code, message)
                            fail()
                        }

                        override fun onSplashAdLoad(ad: TTSplashAd) {
                            ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                                override fun onAdClicked(view: View?, type: Int) = click()

                                override fun onAdShow(view: View?, type: Int) = present()
                            })
                            container.removeAllViews()
                            container.addView(ad.splashView)
                        }
                    }, FETCH_TIMEOUT_MS)
            else -> {
                Log.e(adDataTag, "${logPrefix()} 不支持的广告源: ${adParam.sourceName()}")
                fail()
            }
        }
    }

    private fun fail() {
        if (!ended) {
            ended = true
            onAdFailed?.invoke()
        }
    }

    private fun present() {
        if (shown || ended) return
        shown = true
        onAdShow?.invoke()
        adParam.reportAdShow()
        tick()
    }

    private fun click() {
        onAdClick?.invoke()
        adParam.reportAdClick()
    }

    private fun tick() {
        if (ended) return
        onAdTickTime?.invoke(time.toString())
        onAdProgress?.invoke(((SPLASH_SECONDS - time) * 100 / SPLASH_SECONDS).toInt())
        ticker.postDelayed({ time-- ; tick() }, 1000)
    }

    private fun end() {
        if (ended) return
        ended = true
        ticker.removeCallbacksAndMessages(null)
        onAdProgress?.invoke(100)
        onAdEnd?.invoke()
    }
}
