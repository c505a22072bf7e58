package com.bramelio.plugin.view.progress;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * How a ProgressHudDialog looks and behaves, and the views it built.
 */
public class DialogConfig {
    public RoundCornerLayout background;
    public LinearLayout bg_lout;
    public FrameLayout container;
    public TextView label;
    public TextView details_label;

    public float mDimAmount = 0f;
    public boolean mCancellable = false;
    public int mWindowColor = 0xB0000000;
    /** In dp. */
    public float mCornerRadius = 10f;
    public int mMaxProgress = 100;
    public float mAnimateSpeed = 1f;
    public boolean mIsAutoDismiss = true;
    public String mLabel;
    public String mDetailsLabel;
}
