package com.fz.code.adui

/**
 * Invokes the optional callback, if any.
 */
class SkipClickListener(private val callback: (() -> Unit)?) : () -> Unit {
    /**
     * A null callback makes this a no-op, so null is allowed.
     */
    override fun invoke() {
        callback?.invoke()
    }
}
