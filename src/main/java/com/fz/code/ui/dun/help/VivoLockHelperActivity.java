/*
 * Activity that shows the layout activity_vivo_lock_helper and does no setup in initData. Views
 * found by id are cached in a map on first request and stay there until _$_clearFindViewByIdCache
 * is called.
 */
package com.fz.code.ui.dun.help;

import android.os.Bundle;
import android.view.View;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;

import java.util.HashMap;

public final class VivoLockHelperActivity extends BaseActivity {
    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() { if (viewCache != null) viewCache.clear(); }

    public View _$_findCachedViewById(int i) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View)viewCache.get(i);
        if (view == null) {
            // An id that is not found caches null, so it is searched for again on the next call.
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vivo_lock_helper;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
