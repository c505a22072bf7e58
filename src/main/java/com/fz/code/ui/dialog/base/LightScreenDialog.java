/*
 * Gives a dialog fragment a full-screen window with a transparent, undimmed background and a
 * translucent status bar. Unlike the immersive variant, it leaves the navigation bar visible. The
 * window is set up in onActivityCreated, once the dialog exists, and the dialog is made
 * non-cancelable. Views looked up by id in the root view are cached in a map, which is cleared
 * when the view is destroyed.
 */
package com.fz.code.ui.dialog.base;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.fz.code.R;

import java.util.HashMap;

public abstract class LightScreenDialog extends AbsDialog {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.getAttributes().width = LayoutParams.MATCH_PARENT;
                window.getAttributes().height = LayoutParams.MATCH_PARENT;
                window.setWindowAnimations(R.style.splash_dialog_style);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(FLAG_TRANSLUCENT_STATUS);
                // Clearing the dim flag keeps the screen behind the transparent window at full
                // brightness.
                window.clearFlags(FLAG_DIM_BEHIND);
            }
        }
        // Back presses and outside touches no longer dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public void _$_clearFindViewByIdCache() { if (viewCache != null) viewCache.clear(); }

    private HashMap viewCache;

    @Override
    public View _$_findCachedViewById(int i) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View)viewCache.get(i);
        if (view == null) {
            View v = getView();
            // With no root view, null is returned uncached, so a later call can still find the
            // view.
            if (v == null) return null;
            view = v.findViewById(i);
            viewCache.put(i, view);
            return view;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that cached views from the destroyed hierarchy are dropped.
        _$_clearFindViewByIdCache();
    }
}
