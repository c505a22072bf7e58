/*
 * Shows a full-screen, transparent dialog made of shadow views that dismisses itself when any of
 * three of them is tapped. Companion.newInstance stores the "top" and "bottom" ints in the
 * arguments, and onViewCreated reads them back (0 when absent) to size shadow_1 and shadow_2.
 * onActivityCreated then stretches the window to match its parent, clears its background and dim,
 * and lets it draw under a translucent status bar. Views are looked up through a per-instance
 * HashMap cache that onDestroyView clears.
 */
package com.fz.code.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fz.code.R;
import com.fz.code.ui.dialog.base.AbsDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * 透明对话框
 */
public final class AlertPlayGameDialog extends AbsDialog {

    public AlertPlayGameDialog() {
    }

    /**
     * Static entry point: callers build the dialog with factory.newInstance(top, bottom) so the
     * values land in the arguments bundle.
     */
    @NotNull
    public static final Companion factory = new Companion();

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alert_play_game, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments both top and bottom stay 0, which collapses both shadows to zero
        // height.
        int top = 0;
        Bundle args = this.getArguments();
        if (args != null) {
            top = args.getInt("top");
        }

        Bundle arguments = this.getArguments();
        int bottom = arguments != null ? arguments.getInt("bottom") : 0;
        View shadow1 = this._$_findCachedViewById(R.id.shadow_1);
        if (shadow1 != null) {
            ViewGroup.LayoutParams layoutParams = shadow1.getLayoutParams();
            if (layoutParams != null) {
                // The existing params object is changed in place before the first layout pass, so
                // the new height applies when the view is laid out.
                layoutParams.height = top;
            }
        }

        View shadow2 = this._$_findCachedViewById(R.id.shadow_2);
        if (shadow2 != null) {
            ViewGroup.LayoutParams layoutParams = shadow2.getLayoutParams();
            if (layoutParams != null) {
                // shadow_2 covers the band from top to bottom, e.g. top=200, bottom=500 gives a
                // height of 300, so bottom is expected to be at least top.
                layoutParams.height = bottom - top;
            }
        }

        View shadow_1 = this._$_findCachedViewById(R.id.shadow_1);
        if (shadow_1 != null) {
            shadow_1.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The allowing-state-loss variant dismisses without throwing
                    // IllegalStateException if the host has already saved its state.
                    AlertPlayGameDialog.this.dismissAllowingStateLoss();
                }
            }));
        }

        View shadow_2 = this._$_findCachedViewById(R.id.shadow_2);
        if (shadow_2 != null) {
            shadow_2.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    AlertPlayGameDialog.this.dismissAllowingStateLoss();
                }
            }));
        }

        View shadow_3 = this._$_findCachedViewById(R.id.shadow_3);
        if (shadow_3 != null) {
            shadow_3.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    AlertPlayGameDialog.this.dismissAllowingStateLoss();
                }
            }));
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated. getDialog() is null when the fragment is not shown as a
        // dialog, and then the window setup is skipped.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A translucent status bar lets the layout extend under it, and clearing the dim
                // keeps the screen behind the shadows undimmed.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    public static final class Companion {
        @NotNull
        public final AlertPlayGameDialog newInstance(int top, int bottom) {
            Bundle args = new Bundle();
            // These keys must match the ones read in onViewCreated. Arguments survive fragment
            // recreation, unlike constructor parameters.
            args.putInt("top", top);
            args.putInt("bottom", bottom);
            AlertPlayGameDialog alertPlayGameDialog = new AlertPlayGameDialog();
            alertPlayGameDialog.setArguments(args);
            return alertPlayGameDialog;
        }

        /**
         * The private constructor leaves the static factory field as the only Companion instance.
         */
        private Companion() {
        }
    }

    private HashMap _$_findViewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // The int id is autoboxed as the key. A miss, including a cached null, falls through to a
        // fresh lookup.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                // Before onCreateView or after the view is destroyed there is no root, so null is
                // returned and nothing is cached.
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops views from the destroyed hierarchy being returned if the view
        // is created again.
        this._$_clearFindViewByIdCache();
    }
}
