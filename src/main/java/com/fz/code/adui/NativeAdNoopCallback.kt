package com.fz.code.adui

import com.qq.e.ads.nativ.NativeUnifiedADData

/** Callback that ignores the given native ad. */
internal object NativeAdNoopCallback : (NativeUnifiedADData) -> Unit {
    /**
     * Does nothing with the ad, so it is never bound to a view.
     */
    override fun invoke(it: NativeUnifiedADData) { }
}
