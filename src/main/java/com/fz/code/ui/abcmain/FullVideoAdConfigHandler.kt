/*
 * Loads and shows a full-screen video ad from an ad config on the task fragment's activity,
 * calling onClosed when the ad closes.
 */
package com.fz.code.ui.abcmain

import com.fz.code.ad.FullVideoAdWrapper
import com.fz.code.ad.toAdParam

class FullVideoAdConfigHandler(
    private val taskFragment: TaskFragment,
    private val onClosed: () -> Unit,
) : Function1<com.fz.code.repo.AdConfig?, Unit> {
    override fun invoke(cfg: com.fz.code.repo.AdConfig?) {
        // A null config, a null param or a missing activity skips the ad.
        cfg?.toAdParam()?.let { p ->
            taskFragment.mActivity?.let { act ->
                FullVideoAdWrapper(p).apply { setOnAdClosed(onClosed) }.loadAndShowAd(act)
            }
        }
    }
}
