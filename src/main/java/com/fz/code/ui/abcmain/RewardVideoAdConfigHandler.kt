/*
 * Loads and shows a reward video ad from an ad config on the task fragment's activity; on close it
 * writes the handler's rewardType into TaskRewardStore before calling onClosed.
 */
package com.fz.code.ui.abcmain

import core.base.data.store.TaskRewardStore
import com.fz.code.ad.RewardVideoAdWrapper
import com.fz.code.ad.toAdParam

class RewardVideoAdConfigHandler(
    private val taskFragment: TaskFragment,
    private val rewardType: Long,
    private val onClosed: () -> Unit,
) : Function1<com.fz.code.repo.AdConfig?, Unit> {
    override fun invoke(cfg: com.fz.code.repo.AdConfig?) {
        // A null config, a null param or a missing activity skips the ad, the store write and the
        // callback.
        cfg?.toAdParam()?.let { p ->
            taskFragment.mActivity?.let { act ->
                RewardVideoAdWrapper(p).apply {
                    // Remember when the task video was last watched before running the callback
                    setOnAdClosed {
                        TaskRewardStore.lastRewardVideoTaskTime = rewardType
                        onClosed()
                    }
                }.loadAndShowAd(act)
            }
        }
    }
}
