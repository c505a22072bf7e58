package com.fz.code.adui

/** Invokes the optional callback, if any. */
internal class SourceRandomSkipClickListener(private val callback: (() -> Unit)?) : () -> Unit {
    /**
     * Null callback is permitted; invoke is then a silent no-op.
     */
    override fun invoke() {
        callback?.invoke()
    }
}
