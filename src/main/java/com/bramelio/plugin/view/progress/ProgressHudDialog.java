/*
 * Builds a transparent, dimmed progress dialog whose rounded panel stacks a caller-supplied
 * indicator view over an optional title and an optional detail line. The caller passes a
 * DialogConfig and must call setView before the dialog is first shown, because onCreate places the
 * stored view into the panel's container. onCreate creates fresh layouts and text views, stores
 * them back into the shared config, and applies the config's colors, radius, dim amount, cancel
 * rule, maximum and speed. setProgress then forwards values to the indicator and may close the
 * dialog once the maximum is reached.
 */
package com.bramelio.plugin.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ProgressHudDialog extends Dialog {
    /**
     * Filled by setView only when the supplied view implements the matching interface; a view
     * implementing both interfaces fills both fields.
     */
    private ProgressView progressView;
    private SpinnerView spinnerView;
    private View mView;

    public final DialogConfig config;

    public ProgressHudDialog(DialogConfig config, Context context) {
        super(context);
        this.config = config;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 背景面板
        config.background = new RoundCornerLayout(this.getContext());
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        config.background.setLayoutParams(bgLayoutParams);
        // The 16dp padding on every side keeps content away from the panel edge; the plain view
        // background is cleared, and the panel color is passed to setRoundBackgroundColor further
        // down.
        config.background.setPadding(DisplayUtil.dipToPx(getContext(), 16), DisplayUtil.dipToPx(getContext(), 16),
                DisplayUtil.dipToPx(getContext(), 16), DisplayUtil.dipToPx(getContext(), 16));
        config.background.setBackgroundColor(Color.TRANSPARENT);

        // 布局内容区域
        config.bg_lout = new LinearLayout(this.getContext());
        RelativeLayout.LayoutParams loutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        config.bg_lout.setLayoutParams(loutParams);
        config.bg_lout.setOrientation(LinearLayout.VERTICAL);
        config.bg_lout.setGravity(Gravity.CENTER_HORIZONTAL);

        // FrameLayout 容器
        config.container = new FrameLayout(this.getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        config.container.setLayoutParams(containerParams);

        // 第一行标题
        config.label = new TextView(this.getContext());
        // Both labels start hidden and are made visible at the end of onCreate only when the
        // config holds text for them.
        config.label.setVisibility(View.GONE);
        config.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        config.label.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = DisplayUtil.dipToPx(getContext(), 8);
        labelParams.bottomMargin = DisplayUtil.dipToPx(getContext(), 8);

        // 第二行详细内容
        config.details_label = new TextView(this.getContext());
        config.details_label.setVisibility(View.GONE);
        config.details_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        config.details_label.setTextColor(Color.WHITE);
        // Unlike the title, the detail line gets no vertical margins.
        LinearLayout.LayoutParams labelParams_ = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Nesting is rounded panel, then vertical LinearLayout, then container, title and detail
        // line in that order, so the indicator always sits above the text.
        config.background.addView(config.bg_lout);
        config.bg_lout.addView(config.container);
        config.bg_lout.addView(config.label, labelParams);
        config.bg_lout.addView(config.details_label, labelParams_);

        setContentView(config.background);
        final Window window = getWindow();
        // The transparent window background leaves only the rounded panel visible, while
        // FLAG_DIM_BEHIND with config.mDimAmount darkens the screen behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = config.mDimAmount;
        window.setAttributes(windowParams);

        // Touches outside never cancel the dialog; the back key cancels it only when
        // config.mCancellable is true.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(config.mCancellable);
        config.background.setRoundBackgroundColor(config.mWindowColor);
        config.background.setCornerRadius(config.mCornerRadius);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds the view stored by setView, which is why setView has to run before the first show.
        config.container.addView(mView, layoutParams);

        if (progressView != null) {
            progressView.setMax(config.mMaxProgress);
        }
        if (spinnerView != null) {
            spinnerView.setAnimateSpeed(config.mAnimateSpeed);
        }
        if (config.mLabel != null) {
            config.label.setText(config.mLabel);
            config.label.setVisibility(View.VISIBLE);
        }
        if (config.mDetailsLabel != null) {
            config.details_label.setText(config.mDetailsLabel);
            config.details_label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards progress only when the stored view is a ProgressView; otherwise the call has no
     * effect. With auto-dismiss on and a maximum of 100, a value of 100 or more closes the dialog
     * right after the update.
     */
    public final void setProgress(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
            if (config.mIsAutoDismiss && (progress >= config.mMaxProgress)) {
                dismiss();
            }
        }
    }

    /**
     * A null argument is ignored and keeps any previously stored view.
     */
    public final void setView(View view) {
        if (view != null) {
            if (view instanceof ProgressView) {
                progressView = (ProgressView) view;
            }
            if (view instanceof SpinnerView) {
                spinnerView = (SpinnerView) view;
            }
            mView = view;
        }
    }
}
