/*
 * Shows a non-cancelable, transparent-background dialog that announces a red packet. Its title
 * includes a phone-brand name derived from DeviceUtils2. The open button starts NewPeopleActivity,
 * records an "open" event with EventTracker and dismisses; the close button only dismisses. Any
 * dismissal runs the optional onDismiss callback. Views are found through an id-keyed cache that
 * is cleared when the view is destroyed, and show() commits its own transaction with state loss
 * allowed.
 */
package com.fz.code.ui.newpeople;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fz.code.R;

import app.util2.AppConfig2;
import app.util2.DeviceUtils2;
import app.util2.EventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class NewPeopleDialog extends DialogFragment {

    private Function0<Unit> openCallback;
    private Function0<Unit> closeCallback;
    /**
     * Optional hook run from onDismiss after super.onDismiss, whichever button caused the
     * dismissal.
     */
    @Nullable
    private Function0<Unit> onDismiss;
    /**
     * Maps a view id (boxed as Integer) to its found View. It is filled lazily by
     * _$_findCachedViewById and emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Compares the brand case-insensitively. For example, "Redmi" gives "小米手机" and "HONOR" gives
     * "华为手机". A null or empty brand, or any brand not listed, gives "".
     */
    private final String getPhoneBrandName() {
        String brand = DeviceUtils2.getDeviceBrand();
        if (!TextUtils.isEmpty(brand)) {
            if (StringsKt.equals(brand, "xiaomi", true) || StringsKt.equals(brand, "redmi", true)) {
                return "小米手机";
            }
            if (StringsKt.equals(brand, "honor", true) || StringsKt.equals(brand, "huawei", true)) {
                return "华为手机";
            }
            if (StringsKt.equals(brand, "oppo", true)) {
                return "OPPO手机";
            }
            if (StringsKt.equals(brand, "vivo", true)) {
                return "VIVO手机";
            }
        }
        return "";
    }

    /**
     * Concatenates three 14dp parts; the middle brand part uses its own color. With an unknown
     * brand the middle part is empty, so the title reads "恭喜您获得专享红包".
     */
    private final CharSequence buildRedPackTitle() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString("恭喜您获得");
        ss1.setSpan(new AbsoluteSizeSpan(14, true), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss2 = new SpannableString(getPhoneBrandName());
        ss2.setSpan(new AbsoluteSizeSpan(14, true), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFF6A2")), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss3 = new SpannableString("专享红包");
        ss3.setSpan(new AbsoluteSizeSpan(14, true), 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss1);
        ssb.append(ss2);
        ssb.append(ss3);
        return ssb;
    }

    @Nullable
    public final Function0<Unit> getOnDismiss() {
        return this.onDismiss;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        Window window;
        super.onActivityCreated(bundle);
        // getDialog() can return null, so the window stays null and nothing is changed in that
        // case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }
        if (window != null) {
            // A transparent background means only the dialog_new_people layout itself is visible
            // around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kotlin's Intrinsics check throws if the framework passes a null inflater.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_new_people, container, false);
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // The field is read once into a local so that the null check and the invoke use the same
        // value.
        Function0<Unit> callback = this.onDismiss;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // With cancel disabled, back presses and outside touches do not close the dialog; only the
        // two buttons or code can.
        setCancelable(false);
        // The flag is set as soon as the view exists, before the user picks open or close.
        AppConfig2.INSTANCE.setNewPeopleFloatImgAvailable(true);
        // Each lookup can return null, for example when getView() is null, so every use is
        // guarded.
        TextView tv_title = (TextView) _$_findCachedViewById(R.id.tv_red_pack_title);
        if (tv_title != null) {
            tv_title.setText(buildRedPackTitle());
        }
        ImageView btn_open = (ImageView) _$_findCachedViewById(R.id.btn_open);
        if (btn_open != null) {
            btn_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The tracker reads getContext() before the dismissal is requested, so the
                    // fragment is still attached for both calls.
                    Intent intent = new Intent(NewPeopleDialog.this.getContext(), NewPeopleActivity.class);
                    NewPeopleDialog.this.startActivity(intent);
                    EventTracker.instance.newPeople(NewPeopleDialog.this.getContext(), "open");
                    NewPeopleDialog.this.dismissAllowingStateLoss();
                }
            });
        }
        ImageView btn_close = (ImageView) _$_findCachedViewById(R.id.btn_close);
        if (btn_close != null) {
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Close starts nothing and records no event, but still triggers the onDismiss
                    // callback.
                    NewPeopleDialog.this.dismissAllowingStateLoss();
                }
            });
        }
    }

    public final void setOnDismiss(@Nullable Function0<Unit> function0) {
        this.onDismiss = function0;
    }

    @Override
    public void show(@NotNull FragmentManager manager, @Nullable String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // Adding through a transaction committed with commitAllowingStateLoss avoids the
        // IllegalStateException a plain commit throws after the host has saved its state.
        FragmentTransaction beginTransaction = manager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "manager.beginTransaction()");
        beginTransaction.add(this, tag);
        beginTransaction.commitAllowingStateLoss();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * On a cache miss the method searches the root view and stores the result. If there is no root
     * view yet, or any more, it returns null without caching. A stored null looks like a miss, so
     * the next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps a recreated view from being served View objects from the
        // destroyed one.
        _$_clearFindViewByIdCache();
    }
}
