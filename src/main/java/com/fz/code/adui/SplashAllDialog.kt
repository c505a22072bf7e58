package com.fz.code.adui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.lifecycle.AdUiItem
import com.fz.code.R
import com.fz.code.ad.sourceName
import com.fz.code.ad.toAdConfig
import com.fz.code.repo.AdConfig
import com.fz.code.ui.dialog.base.FullScreenDialog
import com.qq.e.ads.nativ.widget.NativeAdContainer
import e.i.adcore.model.AdParam

/**
 * The splash ad on start: splash A; if it fails, backup A (a native ad); then, when showB is set, splash B;
 * if that fails, backup B. A native backup shows for BACKUP_SECONDS, counted here. The dialog is dismissed
 * when the chain ends (skip, timeout or nothing to show), and the host goes on from its dismissal.
 * toAdConfig may answer null off the main thread, so the chain's steps run on the main thread.
 */
class SplashAllDialog : FullScreenDialog(), AdUiItem {

    companion object FACTORY {
        private const val BACKUP_SECONDS = 5L

        fun newInstance(
                codeA: String,
                codeBackupA: String,
                codeB: String,
                codeBackupB: String,
                showB: Boolean,
                scene: String
        ): SplashAllDialog {
            return SplashAllDialog().apply {
                arguments = Bundle().also {
                    it.putString("codeA", codeA)
                    it.putString("codeBackupA", codeBackupA)
                    it.putString("codeB", codeB)
                    it.putString("codeBackupB", codeBackupB)
                    it.putBoolean("showB", showB)
                    it.putString("scene", scene)
                }
            }
        }
    }

    val TAG = "SplashAllDialog"
    val MSG_TICK_BACKUP_A = 1
    val MSG_TICK_BACKUP_B = 2

    private var tickMsg = MSG_TICK_BACKUP_A
    private val ticker = Handler(Looper.getMainLooper()) { msg ->
        onTick(msg.what)
        true
    }

    /** Seconds left of the backup ad showing; 0 or less (skip) ends it at once. */
    var time: Long = 0
        set(value) {
            field = value
            if (value <= 0 && ticker.hasMessages(tickMsg)) {
                ticker.removeMessages(tickMsg)
                ticker.sendEmptyMessage(tickMsg)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_splash_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadConfig("codeA", PrimaryAdCallback(this))
    }

    override fun onDestroyView() {
        ticker.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    fun loadBackupAdA() = onMain {
        val panel = view?.findViewById<NativeAdContainer>(R.id.v_na1) ?: return@onMain
        loadConfig("codeBackupA", NativeAdConfigCallback(this, panel.findViewById(R.id.tv_ad_title),
                panel.findViewById(R.id.tv_ad_desc), panel.findViewById(R.id.iv_ad_pic), panel,
                panel.findViewById(R.id.root_click)))
    }

    /** Splash A's part is over (reason says how); splash B follows when showB is set. */
    fun showAdB(reason: String) = onMain {
        Log.d(TAG, "showAdB: $reason")
        ticker.removeMessages(MSG_TICK_BACKUP_A)
        if (arguments?.getBoolean("showB") == true) {
            loadConfig("codeB", SplashAdConfigCallback(this))
        } else {
            dismissAllowingStateLoss()
        }
    }

    fun loadBackupAdB() = onMain {
        val panel = view?.findViewById<NativeAdContainer>(R.id.v_na2) ?: return@onMain
        loadConfig("codeBackupB", NativeAdBackupCallback(this, panel.findViewById(R.id.tv_ad_title),
                panel.findViewById(R.id.tv_ad_desc), panel.findViewById(R.id.iv_ad_pic), panel,
                panel.findViewById(R.id.root_click)))
    }

    /** Counts down a native backup's BACKUP_SECONDS on the skip view; msg says which backup. */
    fun startTicker(msg: Int) {
        ticker.removeMessages(MSG_TICK_BACKUP_A)
        ticker.removeMessages(MSG_TICK_BACKUP_B)
        tickMsg = msg
        time = BACKUP_SECONDS
        ticker.sendEmptyMessage(msg)
    }

    fun bindSkip(onSkip: () -> Unit) {
        val listener = SkipClickListener(onSkip)
        view?.findViewById<TextView>(R.id.skip_view)?.setOnClickListener { listener() }
    }

    /** Binds skip for a splash ad of param's source; a null listener leaves skip doing nothing. */
    fun bindSourceSkip(param: AdParam, onSkip: (() -> Unit)?) {
        Log.d(TAG, "bindSourceSkip: ${param.sourceName()} ${onSkip != null}")
        val listener = SourceSkipClickListener(onSkip)
        view?.findViewById<TextView>(R.id.skip_view)?.setOnClickListener { listener() }
    }

    override fun dismissAllowingStateLoss() = onMain {
        ticker.removeMessages(MSG_TICK_BACKUP_A)
        ticker.removeMessages(MSG_TICK_BACKUP_B)
        if (isAdded) super.dismissAllowingStateLoss()
    }

    private fun onTick(what: Int) {
        if (time <= 0) {
            if (what == MSG_TICK_BACKUP_A) showAdB("替补A完成") else dismissAllowingStateLoss()
            return
        }
        view?.findViewById<TextView>(R.id.skip_view)?.text = "跳过${time}s"
        time--
        ticker.sendEmptyMessageDelayed(what, 1000)
    }

    private fun loadConfig(key: String, callback: (AdConfig?) -> Unit) {
        val code = arguments?.getString(key)
        if (code == null) callback(null) else code.toAdConfig(arguments?.getString("scene") ?: "", callback)
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else ticker.post(block)
    }
}
