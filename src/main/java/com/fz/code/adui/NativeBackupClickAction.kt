/*
 * Provides the click handler for the backup native ad; it ignores the ad data and does nothing.
 */
package com.fz.code.adui

import com.qq.e.ads.nativ.NativeUnifiedADData

object NativeBackupClickAction : (NativeUnifiedADData) -> Unit {
    override fun invoke(it: NativeUnifiedADData) {
    }

}
