/*
 * Activity that only supplies its layout to BaseActivity and does nothing in initData; it also
 * holds a lazily built cache of views looked up by id.
 */
package com.fz.code.ui;

import android.os.Bundle;
import android.view.View;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;


import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class DeeplinkActivity extends BaseActivity {
    // findViewById 结果缓存
    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The map is created on first use. A null findViewById result is stored too, but get then
     * returns null again, so a missing id is looked up afresh on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deeplink;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
    }
}
