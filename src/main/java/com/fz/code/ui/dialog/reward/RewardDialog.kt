package com.fz.code.ui.dialog.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fz.code.R
import com.fz.code.ui.dialog.base.LightScreenDialog

/**
 * A reward just paid: title, amount (currencyType 0 coins as a whole number, 1 yuan with two decimals) and remark.
 * With an onSubmit set, a second button offers to double it and runs onSubmit; either button closes the dialog.
 */
open class RewardDialog : LightScreenDialog() {
    companion object {
        fun newInstance(currencyType: Int, coin: Float, title: String, remark: String) =
            RewardDialog().withReward(currencyType, coin, title, remark)
    }

    private var onSubmit: (() -> Unit)? = null

    fun setOnSubmit(onSubmit: () -> Unit) {
        this.onSubmit = onSubmit
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val coin = args.getFloat("coin")
        view.findViewById<TextView>(R.id.tv_reward_title).text = args.getString("title")
        view.findViewById<TextView>(R.id.tv_reward_amount).text = when (args.getInt("currencyType")) {
            1 -> "+${String.format("%.2f", coin)}元"
            else -> "+${String.format("%.0f", coin)}金币"
        }
        view.findViewById<TextView>(R.id.tv_reward_remark).text = args.getString("remark")
        view.findViewById<View>(R.id.btn_reward_double).apply {
            visibility = if (onSubmit == null) View.GONE else View.VISIBLE
            setOnClickListener {
                onSubmit?.invoke()
                dismissAllowingStateLoss()
            }
        }
        view.findViewById<View>(R.id.btn_reward_close).setOnClickListener { dismissAllowingStateLoss() }
    }
}

/** Puts the reward to show into the dialog's arguments. */
internal fun <T : RewardDialog> T.withReward(currencyType: Int, coin: Float, title: String, remark: String?): T {
    arguments = Bundle().apply {
        putInt("currencyType", currencyType)
        putFloat("coin", coin)
        putString("title", title)
        putString("remark", remark)
    }
    return this
}
