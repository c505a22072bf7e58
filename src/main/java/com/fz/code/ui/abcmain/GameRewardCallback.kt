package com.fz.code.ui.abcmain

/**
 * Hands showDoubleRewardAd a GameRewardRetry, which reaches fragment and rewardId through this.
 */
class GameRewardCallback(val single: GameRewardSingleCoroutine) : () -> Unit {
    override fun invoke() {
        single.fragment.showDoubleRewardAd(GameRewardRetry(this))
    }
}
