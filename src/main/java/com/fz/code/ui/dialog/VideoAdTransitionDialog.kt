package com.fz.code.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.fz.code.R

/**
 * Shown while a video ad loads (AdTransitionDialogHelper), closed once it shows, fails or times out.
 */
class VideoAdTransitionDialog : DialogFragment() {

    companion object {
        fun newInstance(): VideoAdTransitionDialog = VideoAdTransitionDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        return inflater.inflate(R.layout.dialog_video_ad_transition, container, false)
    }
}
