package com.fz.code.adui

/** Callback fired when the backup native ad shows; starts the backup A tick and binds the skip action. */
internal class BackupAdShownCallback(private val owner: NativeAdConfigCallback) : () -> Unit {
    override fun invoke() {
        // Ticking starts only on show, and skip sets the dialog time to zero.
        owner.dialog.startTicker(owner.dialog.MSG_TICK_BACKUP_A)
        owner.dialog.bindSkip { owner.dialog.time = 0L }
    }
}
