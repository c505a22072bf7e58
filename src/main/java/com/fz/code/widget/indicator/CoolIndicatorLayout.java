package com.fz.code.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.just.agentweb.BaseIndicatorView;

/**
 * The web pages' load indicator: a thin bar along the top of the page that fills with the load
 * progress and goes away once the page has loaded (show and hide as BaseIndicatorView does them).
 */
public class CoolIndicatorLayout extends BaseIndicatorView {
    private final ProgressBar bar;

    public CoolIndicatorLayout(Context context) {
        super(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.getProgressDrawable().setTint(Color.parseColor("#FF3BDB4A"));
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    @Override
    public void setProgress(int progress) {
        bar.setProgress(progress);
    }
}
