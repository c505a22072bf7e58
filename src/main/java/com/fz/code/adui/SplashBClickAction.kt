/*
 * Provides the click handler for splash ad B; it takes no arguments and does nothing.
 */
package com.fz.code.adui

object SplashBClickAction : () -> Unit {
    override fun invoke() {}
}
