package com.fz.code.ui.dialog.reward

/**
 * Coins paid (the amount as the server sent it), reached as Companion and instance.
 */
class GoldRewardDialog : RewardDialog() {
    companion object {
        @JvmField
        val instance = this

        fun newInstance(gold: String) = GoldRewardDialog().withReward(0, gold.toFloatOrNull() ?: 0f, "恭喜获得", null)
    }
}
