package com.fz.code.ui;

import android.os.Bundle;
import android.view.View;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0019\u0010\b\u001a\u00020\u00072\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H\u0014\u00a2\u0006\u0004\b\b\u0010\t\u00a8\u0006\f"}, d2 = {"Lcom/fz/code/ui/DeeplinkActivity;", "Lcom/fz/code/base/BaseActivity;", "", "q", "()I", "Landroid/os/Bundle;", "savedInstanceState", "Lg/f2;", "w", "(Landroid/os/Bundle;)V", "<init>", "()V", "app_pro_HighApi_Release"}, k = 1, mv = {1, 4, 2})
public final class DeeplinkActivity extends BaseActivity {
    // findViewById 结果缓存
    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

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
