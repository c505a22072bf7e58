/*
 * When invoked, calls gameRewardDouble on the wrapped callback's fragment, using that callback's
 * reward id.
 */
package com.fz.code.ui.abcmain

class GameRewardRetry(private val callback: GameRewardCallback) : () -> Unit {
    override fun invoke() {
        callback.fragment.gameRewardDouble(callback.rewardId)
    }
}
