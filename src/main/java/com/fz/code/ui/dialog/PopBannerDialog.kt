/*
 * Shows a full-width banner anchored to the top of the screen, with no dimming behind it, whose
 * title and content text come from the fragment arguments. The factory puts the two strings into a
 * Bundle. onActivityCreated styles the dialog window once that window exists, and onViewCreated
 * copies the arguments into the layout's text views. A tap on the root frame runs onClickCallback,
 * if one is set, and then dismisses the banner.
 */
package com.fz.code.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fz.code.R

class PopBannerDialog : DialogFragment() {

    companion object Factory {
        fun newInstance(): PopBannerDialog {
            val args = Bundle()
            args.putString("title", "提现通知")
            args.putString("content", "您今天有提现机会还没有使用哦！")
            val fragment = PopBannerDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * Both parameters default to the same text as the no-argument overload, so a caller can
         * replace only the title or only the content.
         */
        fun newInstance(
            title: String = "提现通知",
            content: String = "您今天有提现机会还没有使用哦！"
        ): PopBannerDialog {
            val args = Bundle()
            args.putString("title", title)
            args.putString("content", content)
            val fragment = PopBannerDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is a plain field and is not stored in the arguments, so it is lost if the fragment is
     * recreated from saved state; it must be set after newInstance and before the user taps.
     */
    var onClickCallback: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is reached through the dialog, and the ?. chain skips all styling when no
        // dialog or window is present.
        dialog?.window?.apply {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            // Color 0 is fully transparent, so the dialog frame draws nothing and only the
            // inflated layout's own background shows.
            setBackgroundDrawable(ColorDrawable(0))
            setWindowAnimations(R.style.Animation_Popwindow_anim_top)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pop_banner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_home_cyd_title)?.run {
            text = arguments?.getString("title")
        }

        view.findViewById<TextView>(R.id.tv_home_cyd_content)?.run {
            text = arguments?.getString("content")
        }

        view.findViewById<FrameLayout>(R.id.v_root)?.run {
            setOnClickListener {
                onClickCallback?.invoke()
                // Allowing state loss lets the tap close the banner even after the host has
                // already saved its instance state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
