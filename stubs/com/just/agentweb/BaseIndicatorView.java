/*
 * Stand-in for AgentWeb (com.just.agentweb), not the real library: a WebView with JavaScript on, put into the
 * given parent, with the given WebViewClient and a progress indicator fed from the page load progress.
 */
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A page-load progress indicator laid over the top of the web view; subclasses draw it. */
public abstract class BaseIndicatorView extends FrameLayout {
    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A page started loading. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Load progress, 0 to 100. */
    public void setProgress(int progress) {
    }

    /** The page finished loading. */
    public void hide() {
        setVisibility(GONE);
    }
}
