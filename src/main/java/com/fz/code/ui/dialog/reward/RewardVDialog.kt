package com.fz.code.ui.dialog.reward

/**
 * A task's reward, offering to double it with a video (the caller's onSubmit).
 */
class RewardVDialog : RewardDialog() {
    companion object {
        fun newInstance(currencyType: Int, coin: Float) = RewardVDialog().withReward(currencyType, coin, "任务完成", "看视频奖励翻倍")
    }
}
