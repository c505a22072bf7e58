/*
 * When invoked, asks the fragment to show the double-reward ad, passing along a GameRewardRetry
 * built from this callback.
 */
package com.fz.code.ui.abcmain

class GameRewardCallback(val fragment: TaskFragment, val rewardId: Int) : () -> Unit {
    override fun invoke() {
        fragment.showDoubleRewardAd(GameRewardRetry(this))
    }
}
