/*
 * Hosts a ShopFragment inside the container view and styles the status bar. The back button calls
 * onBackPressed. View lookups go through a lazily created map from view id to view, which avoids
 * repeated findViewById calls.
 */
package com.fz.code.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.ui.abcmain.old.ShopFragment;

import com.gyf.immersionbar.ImmersionBar;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * 商城
 */
public final class ShopActivity extends BaseActivity {
    /**
     * Keyed by the integer view id and created on first lookup; _$_clearFindViewByIdCache empties
     * it but keeps the map.
     */
    private HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate so the window and content view already exist for
        // ImmersionBar to style.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.status_yellow_color)
                .init();
        // On recreation the fragment manager restores the "shop" fragment itself, so adding it
        // again here would stack a second copy in the container.
        if (savedInstanceState == null) {
            ShopFragment fragment = new ShopFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "shop").commit();
        }
        // The lookup yields null when the layout has no btn_back, and the listener is then
        // skipped.
        ImageView ivBack = (ImageView) _$_findCachedViewById(R.id.btn_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ShopActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        // A null from findViewById is stored as well, but get then returns null again, so a
        // missing id is looked up anew on every call.
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }
}
