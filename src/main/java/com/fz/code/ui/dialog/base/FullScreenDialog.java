/*
 * Makes a dialog fragment fill the whole screen with a transparent, undimmed background and a
 * hidden navigation bar. It also stops the dialog from being cancelled. Window setup happens in
 * onActivityCreated, after the superclass call, when getDialog and its window can be non-null. A
 * per-instance map caches views looked up by id in the fragment's root view. onDestroyView empties
 * that map so views from a destroyed hierarchy are not returned later.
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

public abstract class FullScreenDialog extends AbsDialog {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // Setting both sides to MATCH_PARENT stretches the window across the full screen
                // instead of wrapping its content.
                window.getAttributes().width = LayoutParams.MATCH_PARENT;
                window.getAttributes().height = LayoutParams.MATCH_PARENT;
                window.setWindowAnimations(R.style.splash_dialog_style);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A translucent status bar lets content draw beneath it, and clearing
                // FLAG_DIM_BEHIND removes the dark scrim over the activity.
                window.addFlags(FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(FLAG_DIM_BEHIND);
                View decorView = window.getDecorView();
                // These flags hide the navigation bar and lay content out as if it were already
                // gone. IMMERSIVE keeps the bar hidden until the user swipes it back.
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
        // A non-cancelable dialog ignores back presses and outside touches, so only code can
        // dismiss it.
        setCancelable(false);
    }

    @Override
    public void _$_clearFindViewByIdCache() { if (viewCache != null) viewCache.clear(); }

    private HashMap viewCache;

    @Override
    public View _$_findCachedViewById(int i) {
        if (viewCache == null) viewCache = new HashMap();
        // A cached null is treated the same as a miss, so an id that is not in the layout is
        // searched for again on every call.
        View view = (View)viewCache.get(i);
        if (view == null) {
            View v = getView();
            // Before the view exists or after it is destroyed, this returns null and caches
            // nothing.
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
        _$_clearFindViewByIdCache();
    }
}
