package com.fz.code.ui.dun.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fz.code.R;


import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class PopActivity extends Activity {
    private HashMap _$_findViewCache;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Toast.makeText(this, "一起来玩呗！", Toast.LENGTH_SHORT).show();
    }

    @Override // android.app.Activity
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.actvity_pop);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // translucent status bar
        Window window2 = getWindow();
        if (window2 != null) {
            window2.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // translucent navigation bar
        Window window3 = getWindow();
        if (window3 != null) {
            window3.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // no dimming behind the window
        Window window4 = getWindow();
        if (window4 != null) {
            window4.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        Window window5 = getWindow();
        if (window5 != null) {
            window5.setNavigationBarColor(0);
        }
        Window window6 = getWindow();
        if (window6 != null) {
            WindowManager.LayoutParams attributes = window6.getAttributes();
            if (attributes != null) {
                attributes.width = -1;
                attributes.height = -1;
            }
        }
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.v_root);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PopActivity.this.onBackPressed();
                }
            });
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
