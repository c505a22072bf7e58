/*
 * Shows a non-cancelable prompt to open push notifications. initViews sets the open button to
 * dismiss and then call the OpenPushListener, and sets the cancel button to only dismiss. Views
 * are fetched through an id-to-view cache that fills lazily and is cleared in onDestroyView, so a
 * recreated view never gets stale entries. Instances come from Companion.newInstance.
 */
package com.fz.code.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.view.DebouncedClickListener;

import com.fz.code.R;
import com.fz.code.base.BaseDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class OpenPushDialog extends BaseDialog {

    @NotNull
    public static final Companion Companion = new Companion(null);
    private OpenPushListener openPushListener;
    private HashMap cachedViews;

    @Override
    public void initViews(@Nullable Bundle bundle) {
        super.initViews(bundle);

        setCancelable(false);
        ((TextView) _$_findCachedViewById(R.id.tv_open)).setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onPreventDoubleClick(@Nullable View view) {
                OpenPushDialog.this.dismiss();
                // The listener is read after dismissing, and if none was set, tapping open only
                // closes the dialog.
                OpenPushListener listener = OpenPushDialog.this.openPushListener;
                if (listener != null) {
                    listener.openPush();
                }
            }
        });

        ((TextView) _$_findCachedViewById(R.id.tv_cancel)).setOnClickListener(v->dismiss());
    }

    @NotNull
    public final OpenPushDialog setOpenPushListener(@NotNull OpenPushListener openPushListener) {
        // Rejects null with an exception and returns this for chaining.
        Intrinsics.checkNotNullParameter(openPushListener, "openPushListener");
        this.openPushListener = openPushListener;
        return this;
    }

    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    /**
     * Returns the view for viewId, or null while the fragment has no view. An id that finds
     * nothing is stored as null, which reads back as a miss, so the lookup is retried on the next
     * call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(viewId);
            this.cachedViews.put(viewId, found);
            view = found;
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_open_push;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps cached views from outliving their layout, and the next lookup
        // refills the cache from the new root.
        this._$_clearFindViewByIdCache();
    }

    public interface OpenPushListener {

        void openPush();
    }

    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final OpenPushDialog newInstance() {
            Bundle bundle = new Bundle();
            OpenPushDialog dialog = new OpenPushDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
