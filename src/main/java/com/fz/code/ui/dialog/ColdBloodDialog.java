/*
 * Shows a non-cancelable exit prompt with left and right buttons and three promotional entries.
 * onViewCreated loads rounded images for the entries and attaches one shared click function to all
 * five clickable views. That function dispatches on the view id: left closes the dialog and
 * finishes the host activity, right runs the optional callback and closes, and each entry opens a
 * WeChat mini program. Every branch records a click event through EventTracker. The callback is
 * supplied through setCallback or invoke. Views are found through a per-instance HashMap cache
 * that onDestroyView clears.
 */
package com.fz.code.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.sport.ViewExtKt;
import app.util2.EventTracker;
import app.util2.WechatMiniProgramUtils;

import com.fz.code.base.BaseDialog;
import com.grow.beanfun.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * 登出对话框
 */
public final class ColdBloodDialog extends BaseDialog {


    /**
     * A single Kotlin-style function serves all five views and returns Unit.INSTANCE to satisfy
     * Function1.
     */
    private final Function1<View, Unit> clickListener = new Function1<View, Unit>() {
        @Override
        public Unit invoke(@NotNull View it) {
            switch (it.getId()) {
                case R.id.btn_left:
                    ColdBloodDialog.this.dismissAllowingStateLoss();
                    Activity activity = ColdBloodDialog.this.getActivity();
                    if (activity != null) {
                        // finish() ends the host activity as well, so this button leaves the
                        // screen rather than just closing the dialog.
                        activity.finish();
                    }

                    // Dismissal and finish complete asynchronously, so getContext() still returns
                    // the attached context for the event call.
                    EventTracker.instance.click(ColdBloodDialog.this.getContext(), "sign_out_popup_cruel");
                    break;
                case R.id.btn_right:
                    Function1<ColdBloodDialog, Unit> callback = ColdBloodDialog.this.getCallback();
                    if (callback != null) {
                        // The callback receives the dialog itself. When no callback is set, the
                        // button only closes the dialog.
                        callback.invoke(ColdBloodDialog.this);
                    }

                    ColdBloodDialog.this.dismissAllowingStateLoss();
                    EventTracker.instance.click(ColdBloodDialog.this.getContext(), "sign_out_popup_more_gold");
                    break;
                case R.id.bubuduojin:
                    EventTracker.instance.click(ColdBloodDialog.this.mContext, "bubuduojin");
                    // The mini-program id comes from a system property, with the second argument
                    // as the fallback, and every entry opens the same page path.
                    WechatMiniProgramUtils.jumpOtherApplet(System.getProperty("wechat.miniprogram.1", "YOUR_MINI_PROGRAM_ID_1"), "pages/index/index");
                    ColdBloodDialog.this.dismissAllowingStateLoss();
                    break;
                case R.id.bubujingxi:
                    EventTracker.instance.click(ColdBloodDialog.this.mContext, "bubujingxi");
                    WechatMiniProgramUtils.jumpOtherApplet(System.getProperty("wechat.miniprogram.2", "YOUR_MINI_PROGRAM_ID_2"), "pages/index/index");
                    ColdBloodDialog.this.dismissAllowingStateLoss();
                    break;
                case R.id.meirizoubei:
                    EventTracker.instance.click(ColdBloodDialog.this.mContext, "meirizoubei");
                    WechatMiniProgramUtils.jumpOtherApplet(System.getProperty("wechat.miniprogram.3", "YOUR_MINI_PROGRAM_ID_3"), "pages/index/index");
                    // The last case needs no break. Ids that match no case are ignored.
                    ColdBloodDialog.this.dismissAllowingStateLoss();
            }

            return Unit.INSTANCE;
        }
    };

    @Nullable
    public final Function1<ColdBloodDialog, Unit> getCallback() {
        // This is an unchecked cast from the wildcard type stored in the field.
        return (Function1<ColdBloodDialog, Unit>) this.callback;
    }

    public final void setCallback(@Nullable Function1<? super ColdBloodDialog, Unit> callback) {
        this.callback = callback;
    }

    @NotNull
    public final ColdBloodDialog invoke(@NotNull Function1<? super ColdBloodDialog, Unit> block) {
        this.callback = block;
        return this;
    }

    @Nullable
    private Function1<? super ColdBloodDialog, Unit> callback;

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turning off cancel here means back presses and outside taps are ignored, so only the
        // buttons or entries close the dialog.
        this.setCancelable(false);
        ImageView imageView = (ImageView) this._$_findCachedViewById(R.id.imageView);
        if (imageView != null) {
            ViewExtKt.loadRoundRect(imageView, R.drawable.ic_bubuduojin);
        }

        imageView = (ImageView) this._$_findCachedViewById(R.id.imageView2);
        if (imageView != null) {
            ViewExtKt.loadRoundRect(imageView, R.drawable.ic_bubujingxi);
        }

        imageView = (ImageView) this._$_findCachedViewById(R.id.imageView3);
        if (imageView != null) {
            ViewExtKt.loadRoundRect(imageView, R.drawable.ic_meirizoubei);
        }

        View clickView = this._$_findCachedViewById(R.id.bubuduojin);
        if (clickView != null) {
            // clickListener is a final, initialised field, so the method reference is always
            // chosen. Each view gets its own adapter that delegates to the shared function.
            clickView.setOnClickListener(this.clickListener != null ? this.clickListener::invoke : null);
        }

        clickView = this._$_findCachedViewById(R.id.bubujingxi);
        if (clickView != null) {
            clickView.setOnClickListener(this.clickListener != null ? this.clickListener::invoke : null);
        }

        clickView = this._$_findCachedViewById(R.id.meirizoubei);
        if (clickView != null) {
            clickView.setOnClickListener(this.clickListener != null ? this.clickListener::invoke : null);
        }

        clickView = this._$_findCachedViewById(R.id.btn_left);
        if (clickView != null) {
            clickView.setOnClickListener(this.clickListener != null ? this.clickListener::invoke : null);
        }

        clickView = this._$_findCachedViewById(R.id.btn_right);
        if (clickView != null) {
            clickView.setOnClickListener(this.clickListener != null ? this.clickListener::invoke : null);
        }

    }

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        // The cache is created lazily on first lookup and shared by every find in this fragment.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                // With no view yet, or after it is destroyed, this returns null without caching,
                // so a later call retries.
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cold_blood;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the view is destroyed so a recreated view is never served
        // stale references.
        this._$_clearFindViewByIdCache();
    }
}
