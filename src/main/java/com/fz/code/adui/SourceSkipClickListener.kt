package com.fz.code.adui

/** Invokes the optional callback, if any. */
internal class SourceSkipClickListener(private val callback: (() -> Unit)?) : () -> Unit {
    /**
     * Passing null is allowed; invoking then simply does nothing.
     */
    override fun invoke() {
        callback?.invoke()
    }
}
