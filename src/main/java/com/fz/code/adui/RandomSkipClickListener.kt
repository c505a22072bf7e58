package com.fz.code.adui

/** Invokes the optional callback, if any. */
internal class RandomSkipClickListener(private val callback: (() -> Unit)?) : () -> Unit {
    /**
     * With a null callback this does nothing instead of throwing.
     */
    override fun invoke() {
        callback?.invoke()
    }
}
