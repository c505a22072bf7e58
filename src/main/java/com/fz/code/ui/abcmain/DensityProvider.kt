/*
 * Supplies the system display density, read again on each invoke call.
 */
package com.fz.code.ui.abcmain

import android.content.res.Resources

object DensityProvider : Function0<Float> {
    override fun invoke(): Float = Resources.getSystem().displayMetrics.density
}
