package com.fz.code.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.view.DebouncedClickListener;

import com.fz.code.R;
import com.fz.code.base.BaseDialog;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\0 \u00122\u00020\u0001:\u0002\u0013\u0014B\u0007\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0019\u0010\b\u001a\u00020\u00072\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H\u0014\u00a2\u0006\u0004\b\b\u0010\tJ\u0015\u0010\f\u001a\u00020\u00002\u0006\u0010\u000b\u001a\u00020\n\u00a2\u0006\u0004\b\f\u0010\rR\u0018\u0010\u000b\u001a\u0004\u0018\u00010\n8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0015"}, d2 = {"Lcom/fz/code/ui/dialog/OpenPushDialog;", "Lcom/fz/code/base/BaseDialog;", "", "e", "()I", "Landroid/os/Bundle;", "savedInstanceState", "Lg/f2;", "h", "(Landroid/os/Bundle;)V", "Lcom/fz/code/ui/dialog/OpenPushDialog$b;", "openPushListener", "setOpenPushListener", "(Lcom/fz/code/ui/dialog/OpenPushDialog$b;)Lcom/fz/code/ui/dialog/OpenPushDialog;", "g", "Lcom/fz/code/ui/dialog/OpenPushDialog$b;", "<init>", "()V", "i", "a", "b", "app_pro_HighApi_Release"}, k = 1, mv = {1, 4, 2})
public final class OpenPushDialog extends BaseDialog {

    @NotNull
    public static final Companion Companion = new Companion(null);
    private OpenPushListener openPushListener;
    private HashMap cachedViews;

    @Override
    public void initView(@Nullable Bundle bundle) {
        super.initView(bundle);

        setCancelable(false);
        ((TextView) _$_findCachedViewById(R.id.tv_open)).setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onPreventDoubleClick(@Nullable View view) {
                OpenPushDialog.this.dismiss();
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
        Intrinsics.checkNotNullParameter(openPushListener, "openPushListener");
        this.openPushListener = openPushListener;
        return this;
    }

    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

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
        this._$_clearFindViewByIdCache();
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0005"}, d2 = {"com/fz/code/ui/dialog/OpenPushDialog$b", "", "Lg/f2;", "openPush", "()V", "app_pro_HighApi_Release"}, k = 1, mv = {1, 4, 2})
    public interface OpenPushListener {

        void openPush();
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0007"}, d2 = {"com/fz/code/ui/dialog/OpenPushDialog$a", "", "Lcom/fz/code/ui/dialog/OpenPushDialog;", "newInstance", "()Lcom/fz/code/ui/dialog/OpenPushDialog;", "<init>", "()V", "app_pro_HighApi_Release"}, k = 1, mv = {1, 4, 2})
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
