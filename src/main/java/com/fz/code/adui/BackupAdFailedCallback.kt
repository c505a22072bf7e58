package com.fz.code.adui

/** Callback fired when the backup A ad fails; moves on to ad B. */
internal class BackupAdFailedCallback(private val owner: NativeAdConfigCallback) : () -> Unit {
    /**
     * A backup A failure goes straight to ad B with a reason label.
     */
    override fun invoke() {
        owner.dialog.showAdB("替补A失败")
    }
}
