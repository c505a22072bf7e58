/*
 * Shows a full-screen game-entry ad dialog: it counts the show, loads the game logo, and turns the
 * ad code into ad parameters. It then lets SplashAdWrapper load a splash ad into ad_container,
 * showing its progress in the bar and percent text. The dialog closes itself when parameters are
 * missing, the ad fails or the ad ends. animatePercent is a separate timed progress that dismisses
 * after four seconds.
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
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.fz.code.R
import com.fz.code.ad.SplashAdWrapper
import com.fz.code.ad.getCode
import com.fz.code.ad.logPrefix
import com.fz.code.ad.toAdConfig
import com.fz.code.ad.toAdParam
import com.fz.code.ui.dialog.base.FullScreenDialog
import e.i.adcore.model.AdParam
import app.lifecycle.AdUiItem
import app.sport.loadRoundRect
import app.util2.SportMoneyPrefs
import kotlinx.android.synthetic.main.dialog_g_enter_sp.*

class GEnterSpDialog : FullScreenDialog(), AdUiItem {

    override fun uiName(): String {
        return super.uiName()
    }

    companion object {
        /**
         * Arguments go in a Bundle so they survive dialog recreation; scene may be null and is
         * only read for logging.
         */
        fun newInstance(gameLogo: String, adCode: String, scene: String? = null): GEnterSpDialog {
            val args = Bundle()
            args.putString("gameLogo", gameLogo)
            args.putString("adCode", adCode)
            args.putString("scene", scene)
            val dialog = GEnterSpDialog()
            dialog.arguments = args
            return dialog
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //没有标题
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_g_enter_sp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Incremented on every view creation, before any config lookup, so a dialog closed for
        // missing parameters still counts.
        SportMoneyPrefs.gameAdsShowCount++

        view.findViewById<ImageView>(R.id.ic_game_logo)?.loadRoundRect(arguments?.getString("gameLogo"))

        // If getCode() returns null the block never runs and no ad loading starts.
        getCode()?.toAdConfig { adConfig ->
            val adParam: AdParam? = adConfig?.toAdParam()
            // With no parameters there is nothing to load, so close at once; the state-loss
            // variant avoids an exception if state was already saved.
            if (adParam == null) {
                dismissAllowingStateLoss()
                return@toAdConfig
            }

            //开启加载广告流程
            val splashAdWrapper = SplashAdWrapper(adParam, this)

            splashAdWrapper.setOnAdFailed {
                dismissAllowingStateLoss()
            }

            splashAdWrapper.setOnAdEnd {
                dismissAllowingStateLoss()
            }

            splashAdWrapper.setOnAdShow {
                Log.i("告广ui", "${logPrefix()} [${arguments?.getString("scene")}] --> 广告展示成功")
            }

            // The bar gets the value truncated to an integer while the text shows the raw value.
            splashAdWrapper.setOnAdProgress {
                pro_loading?.progress = it.toInt()
                tv_pro_loading?.text = "$it%"
            }

            splashAdWrapper.setOnAdTickTime { }

            // activity!! throws if the dialog is detached; a new, unattached TextView is passed as
            // the wrapper's extra view.
            splashAdWrapper.loadAndShowAd(activity!!, TextView(context), ad_container)
        }
    }

    private fun animatePercent() {
        // Runs from 0 to 100 over 4000 ms, about 25 percent per second.
        val animator = ValueAnimator.ofInt(0,100)
        animator.duration = 4000
        animator.addUpdateListener { animation ->
            pro_loading?.progress = animation.animatedValue as Int
            tv_pro_loading?.text = "${animation.animatedValue}%"
        }
        //监听加载完成
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        //绑定UI生命周期,实现UI暂停时进度条动画也暂停
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                //暂停
                if(event == Lifecycle.Event.ON_PAUSE){
                    animator.pause()
                }
                //恢复
                if(event == Lifecycle.Event.ON_RESUME){
                    animator.resume()
                }
                //销毁
                if(event == Lifecycle.Event.ON_DESTROY){
                    // Animator.cancel() also delivers onAnimationEnd, so destroying the owner
                    // dismisses the dialog as well.
                    animator.cancel()
                }
            }
        })
        animator.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
}
