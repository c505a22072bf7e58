package com.fz.code.ui.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.fz.code.R
import com.fz.code.ui.dialog.base.AbsDialog

/**
 * The privacy terms the splash shows before anything else: agreeing dismisses it (the splash's onDismiss then asks
 * for [PERMISSIONS]); declining runs onFinish instead.
 */
class PermissionTipDialog : AbsDialog() {
    companion object {
        val PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private var onFinish: (() -> Unit)? = null

    fun setOnFinish(onFinish: () -> Unit) {
        this.onFinish = onFinish
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        return inflater.inflate(R.layout.dialog_permission_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_agree).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.tv_disagree).setOnClickListener {
            setOnDismiss(null)
            onFinish?.invoke()
            dismissAllowingStateLoss()
        }
    }
}
