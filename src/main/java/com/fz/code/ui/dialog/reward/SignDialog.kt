package com.fz.code.ui.dialog.reward

/**
 * The sign-in reward.
 */
class SignDialog : RewardDialog() {
    companion object {
        fun newInstance(currencyType: Int, coin: Float) = SignDialog().withReward(currencyType, coin, "签到成功", "明天继续签到领取更多")
    }
}
