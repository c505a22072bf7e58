/*
 * Shows a goods item's introduction images in a recycler fed by the GoodsModel scoped to the
 * activity. initViews finds the recycler through a per-id view cache, attaches the layout manager
 * and adapter, then observes the model's goods. Each non-null update with introduction type 2
 * replaces the adapter's whole list. The view cache is emptied in onDestroyView so a new view
 * hierarchy is looked up afresh.
 */
package com.fz.code.ui.shop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;
import com.fz.code.base.BaseFragment;
import com.fz.code.repo.bean.sport.GoodsDetailResult;
import com.fz.code.widget.ScaleLayoutManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GoodsDetailFragment extends BaseFragment {
    private HashMap viewCache;

    /**
     * Resolved on first use against the hosting activity, so fragments asking for GoodsModel in
     * the same activity get one instance. It throws if the fragment has no activity at that
     * moment.
     */
    private final Lazy goodsModel = LazyKt.lazy(new Function0<GoodsModel>() {
        @Override
        @NotNull
        public final GoodsModel invoke() {
            FragmentActivity activity = GoodsDetailFragment.this.getActivity();
            Intrinsics.checkNotNull(activity);
            return ViewModelProviders.of(activity).get(GoodsModel.class);
        }
    });

    private final GoodsDetailAdapter adapter = new GoodsDetailAdapter(new int[]{R.layout.item_goods_detail});

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    private final GoodsModel getGoodsModel() {
        return (GoodsModel) this.goodsModel.getValue();
    }

    @Override
    public void initViews(@Nullable Bundle bundle) {
        // checkNotNull throws NullPointerException when the view is not yet created or has no
        // image_recycler. The second lookup below is served from the cache.
        RecyclerView recyclerForLayout = (RecyclerView) _$_findCachedViewById(R.id.image_recycler);
        Intrinsics.checkNotNull(recyclerForLayout);
        recyclerForLayout.setLayoutManager(new ScaleLayoutManager(context));
        RecyclerView recyclerForAdapter = (RecyclerView) _$_findCachedViewById(R.id.image_recycler);
        Intrinsics.checkNotNull(recyclerForAdapter);
        recyclerForAdapter.setAdapter(this.adapter);
        // This owner forwards the fragment's own lifecycle, not the view's, so the observer stays
        // registered until the fragment itself is destroyed.
        getGoodsModel().getGoods().observe(new LifecycleOwner() {
            @Override
            @NotNull
            public final Lifecycle getLifecycle() {
                return GoodsDetailFragment.this.getLifecycle();
            }
        }, new Observer<GoodsDetailResult.GoodsDetailData.Goods>() {
            @Override
            public final void onChanged(@Nullable GoodsDetailResult.GoodsDetailData.Goods goods) {
                // A null value, like any introduction type other than 2 below, leaves the images
                // shown before in place.
                if (goods == null) {
                    return;
                }
                // Only introductions of type 2 are listed by this adapter
                if (goods.getIntroduceType() == 2) {
                    List<String> introduces = goods.getIntroduces();
                    // A missing introduction list counts as empty. For example, type 1 goods with
                    // introduces [a, b] end up as [explain, a, b], three items.
                    if (introduces == null) {
                        introduces = new ArrayList<>();
                    } else {
                        introduces = new ArrayList<>(introduces);
                    }
                    if (goods.getType() == 1) {
                        // For type 1 goods, the exchange explanation becomes item 0, ahead of the
                        // introduction images, in a copy, so the bean's list stays as it came.
                        introduces.add(0, goods.getExchangeExplain());
                    }
                    // The adapter's list is replaced wholesale and fully redrawn rather than
                    // diffed.
                    adapter.getData().clear();
                    adapter.getData().addAll(introduces);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops later lookups from returning views of the old
        // hierarchy.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view for id, or else looks it up under getView() and caches the result.
     * Before the view exists it returns null without caching, and a null lookup result is tried
     * again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            View findViewById = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }
}
