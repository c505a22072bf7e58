/*
 * Shows a full-screen dialog with a game logo and a native ad, then closes itself once a countdown
 * finishes. getCode() starts a chain through toAdConfig and toAdParam to a NativeAdWrapper, and
 * the dialog is dismissed at any step that yields null or fails. When the wrapper binds ad data,
 * it fills the title, description and image views and registers the click area. Only after the ad
 * reports it was shown does a five-second progress animation start, and its end closes the dialog.
 */
package com.fz.code.adui

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.fz.code.R
import com.fz.code.ad.NativeAdWrapper
import com.fz.code.ad.getCode
import com.fz.code.ad.logPrefix
import com.fz.code.ad.toAdConfig
import com.fz.code.ad.toAdParam
import com.fz.code.ui.dialog.base.FullScreenDialog
import com.qq.e.ads.nativ.widget.NativeAdContainer
import app.lifecycle.AdUiItem
import app.sport.loadRoundRect
import app.util2.SportMoneyPrefs

class GEnterNaDialog: FullScreenDialog(), AdUiItem {
    companion object {
        /**
         * The scene may be null; gameLogo and scene are read back from these bundle keys in
         * onViewCreated.
         */
        fun newInstance(gameLogo: String, adCode: String, scene: String? = null): GEnterNaDialog {
            return GEnterNaDialog().apply {
                arguments = Bundle().also {
                    it.putString("gameLogo", gameLogo)
                    it.putString("adCode", adCode)
                    it.putString("scene", scene)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_g_enter_na, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation before any ad work, so the count rises even when the ad
        // later fails to load.
        SportMoneyPrefs.gameAdsShowCount = SportMoneyPrefs.gameAdsShowCount + 1
        view.findViewById<ImageView>(R.id.ic_game_logo)?.loadRoundRect(arguments?.getString("gameLogo"))
        getCode()?.let {
            it.toAdConfig { config ->
                if (config == null) {
                    // Dismissal allows state loss because this callback can arrive after the
                    // fragment's state has been saved.
                    dismissAllowingStateLoss()
                    return@toAdConfig
                }

                val adParam = config.toAdParam()
                if (adParam == null) {
                    dismissAllowingStateLoss()
                    return@toAdConfig
                }

                val adWrapper = NativeAdWrapper(adParam)
                adWrapper.onAdFailed = { dismissAllowingStateLoss() }
                // Views are looked up through the dialog's current view at call time, so if the
                // view is already gone each safe call does nothing instead of throwing.
                adWrapper.onBindToView = { adData ->
                    this@GEnterNaDialog.view?.findViewById<TextView>(R.id.tv_ad_title)?.text = adData.title
                    this@GEnterNaDialog.view?.findViewById<TextView>(R.id.tv_ad_desc)?.text = adData.desc
                    this@GEnterNaDialog.view?.findViewById<ImageView>(R.id.iv_ad_pic)?.loadRoundRect(adData.imgUrl)
                    adData.bindAdToView(
                        mContext,
                        this@GEnterNaDialog.view?.findViewById<NativeAdContainer>(R.id.ad_container),
                        null,
                        listOf(this@GEnterNaDialog.view?.findViewById<ConstraintLayout>(R.id.root_click))
                    )
                    Log.i("告广ui", "${logPrefix()} [${arguments?.getString("scene")}] --> 广告展示成功")
                }
                // The countdown is tied to the ad being displayed, not to loading, so the five
                // seconds start from when the ad appears.
                adWrapper.onAdShow = { animatePercent() }
                adWrapper.loadAndShowAd()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun animatePercent() {
        // The animator counts from 0 to 100 over 5000 ms, so halfway through, at 2500 ms, both the
        // bar and the label read 50%.
        var animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 5000

        animator.addUpdateListener { animation: ValueAnimator ->
            view?.findViewById<ProgressBar>(R.id.pro_loading)?.progress = animation.animatedValue as Int
            view?.findViewById<TextView>(R.id.tv_pro_loading)?.text = "${animation.animatedValue}%"
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // This is the only listener that closes the dialog. Cancelling a running animator
                // also calls it.
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

        // The observer pauses the countdown while the fragment is paused and cancels it when the
        // fragment is destroyed, which reaches onAnimationEnd.
        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> animator.resume()
                Lifecycle.Event.ON_PAUSE -> animator.pause()
                Lifecycle.Event.ON_DESTROY -> animator.cancel()
                else -> {}
            }
        })

        animator.start()
    }
}
