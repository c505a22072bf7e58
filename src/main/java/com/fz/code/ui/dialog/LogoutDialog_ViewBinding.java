/*
 * Wires the cancel and confirm views of a LogoutDialog to its viewClick method and later undoes
 * that wiring. The constructor finds each view under source and attaches a debouncing click
 * listener. unbind detaches both listeners and drops every reference, and it works only once.
 */
package com.fz.code.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.grow.beanfun.R;

public class LogoutDialog_ViewBinding implements Unbinder {
    private LogoutDialog target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'viewClick'");
        cancelView = view;
        // Each listener passes the clicked view on, so viewClick tells the two buttons apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.fz.code.R.id.tv_confirm, "method 'viewClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target field doubles as the bound flag, so a second unbind throws here instead of
        // dereferencing the view fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
