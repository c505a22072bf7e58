/*
 * Shows a claimed amount with a message, plays a fixed sequence of animations, and closes itself
 * when the sequence ends. The factory stores the amount and the message in the arguments.
 * onViewCreated formats the amount, fills in the texts, and builds four animator sets that run one
 * after another: the shadow layout grows in, the pack icon and texts fade in, the layout collapses
 * after a pause, and the icon flies upward while shrinking. The caller does not have to close the
 * dialog, because the end listener calls dismissAllowingStateLoss.
 */
package com.fz.code.ui.dialog.reward

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fz.code.R
import com.fz.code.ui.dialog.base.LightScreenDialog
import com.fz.code.widget.NumberTextView2

/**
 * 显示领取金额并在动画结束后自动关闭的Dialog
 */
class RmbDialog : LightScreenDialog() {
    companion object Factory {
        /**
         * msg defaults to a fixed success text; passing null explicitly stores null, which leaves
         * the tip view's text empty.
         */
        fun newInstance(money: Float, msg: String? = "领取成功"): RmbDialog {
            val args = Bundle()
            args.putFloat("money", money)
            args.putString("msg", msg)
            val fragment = RmbDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_rmb, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val money = arguments?.getFloat("money")
        val msg = arguments?.getString("msg")
        view.findViewById<NumberTextView2>(R.id.tv_money)?.run {
            // For a money value of 1.5 this shows "+1.50元". The format uses the default locale, so
            // the decimal separator can differ by region.
            text = "+${String.format("%.2f", money)}元"
        }
        view.findViewById<TextView>(R.id.tip_money)?.run {
            text = msg
        }

        val animatorSet = AnimatorSet()

        val layoutAnims = AnimatorSet()
        // A duration and interpolator set on an AnimatorSet apply to every child animator, so both
        // grow-in animations take 500 ms.
        layoutAnims.duration = 500
        layoutAnims.interpolator = DecelerateInterpolator()
        val layout = view.findViewById<LinearLayout>(R.id.layout_shadow)
        // scaleY going from 0 to 1 unfolds the layout vertically around its pivot while alpha
        // fades it in at the same time.
        layoutAnims.playTogether(
            ObjectAnimator.ofFloat(layout, "scaleY", 0f, 1f),
            ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f)
        )

        val openAnims = AnimatorSet()
        openAnims.duration = 200
        openAnims.interpolator = DecelerateInterpolator()
        val ic_pack: ImageView? = view.findViewById(R.id.ic_pack)
        val tv_money: NumberTextView2? = view.findViewById(R.id.tv_money)
        val tip_money: TextView? = view.findViewById(R.id.tip_money)
        openAnims.playTogether(
            ObjectAnimator.ofFloat(ic_pack, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(tv_money, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(tip_money, "alpha", 0f, 1f)
        )

        // 背景收起并淡出
        val closeAnims = AnimatorSet().apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            // The 1200 ms delay keeps the fully revealed result on screen before the background
            // starts to collapse.
            startDelay = 1200
            playTogether(
                ObjectAnimator.ofFloat(layout, "scaleY", 1f, 0f),
                ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f)
            )
        }

        // 图标向上飞出、缩小并淡出
        val flyAnims = AnimatorSet().apply {
            duration = 400
            interpolator = AccelerateInterpolator()
            startDelay = 0
            // 纵向位移的起止值
            val values = floatArrayOf(0f, 150f * Resources.getSystem().displayMetrics.density * -1)
            playTogether(
                ObjectAnimator.ofFloat(view.findViewById<ImageView>(R.id.ic_pack), "translationY", values[0], values[1]),
                ObjectAnimator.ofFloat(ic_pack, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(ic_pack, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(ic_pack, "scaleY", 1f, 0.5f)
            )
        }

        // Run in order, the stages take 500 + 200 + 1200 + 300 + 400 = 2600 ms before
        // onAnimationEnd fires.
        animatorSet.playSequentially(layoutAnims, openAnims, closeAnims, flyAnims)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Allowing state loss lets the automatic close go ahead even if the host saved its
                // state during the animation.
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        animatorSet.start()
    }
}
