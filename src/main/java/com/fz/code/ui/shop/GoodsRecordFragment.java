/*
 * Lists the goods orders from the GoodsModel scoped to the activity, and shows a hint text in
 * place of an empty list. initViews sets up the recycler, found through a per-id view cache, then
 * observes the model's orders while the view lives. Every non-null list replaces the adapter's
 * data and decides whether the hint is attached to the recycler's parent. The hint TextView is
 * built once and reused, so it may need detaching from an earlier parent before it is added again.
 */
package com.fz.code.ui.shop;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;
import com.fz.code.base.BaseFragment;
import com.fz.code.repo.bean.sport.GoodsDetailResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

import yuluyao.frog.Divider;

public final class GoodsRecordFragment extends BaseFragment {
    private HashMap viewCache;

    /**
     * Scoped to the activity like the detail screen's model, and it throws if the fragment has no
     * activity when first read.
     */
    private final Lazy goodsModel = LazyKt.lazy(new Function0<GoodsModel>() {
        @Override
        @NotNull
        public final GoodsModel invoke() {
            FragmentActivity activity = GoodsRecordFragment.this.getActivity();
            Intrinsics.checkNotNull(activity);
            return ViewModelProviders.of(activity).get(GoodsModel.class);
        }
    });

    private final GoodsRecordAdapter adapter = new GoodsRecordAdapter(new int[]{R.layout.item_goods_order});

    /**
     * Built on first access and then kept. It is null when the fragment has no context at that
     * moment.
     */
    private final Lazy emptyView = LazyKt.lazy(new Function0<TextView>() {
        @Override
        @Nullable
        public final TextView invoke() {
            TextView view;
            if (GoodsRecordFragment.this.getContext() != null) {
                view = new TextView(GoodsRecordFragment.this.getContext());
                Context context = GoodsRecordFragment.this.getContext();
                Intrinsics.checkNotNull(context);
                view.setTextColor(context.getResources().getColor(R.color.text_color_normal));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                // Fixed hint text shown when there are no orders.
                view.setText("\u5feb\u6765\u5151\u6362\u5427~");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Centred horizontally at the top; with density 3.0 the margin works out to 24 × 3
                // = 72 px. FrameLayout params match the parent the hint is added to.
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // 24dp below the top
                params.topMargin = (int) (Resources.getSystem().getDisplayMetrics().density * 24);
                view.setLayoutParams(params);
            } else {
                view = null;
            }
            return view;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_record;
    }

    private final TextView getEmptyView() {
        return (TextView) this.emptyView.getValue();
    }

    private final GoodsModel getGoodsModel() {
        return (GoodsModel) this.goodsModel.getValue();
    }

    @Override
    public void initViews(@Nullable Bundle bundle) {
        RecyclerView recyclerForLayout = (RecyclerView) _$_findCachedViewById(R.id.order_recycler);
        // Each step is skipped quietly if the view or order_recycler is absent; the later lookups
        // come from the cache.
        if (recyclerForLayout != null) {
            recyclerForLayout.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerForDivider = (RecyclerView) _$_findCachedViewById(R.id.order_recycler);
        if (recyclerForDivider != null) {
            recyclerForDivider.addItemDecoration(new Divider(1.0f));
        }
        RecyclerView recyclerForAdapter = (RecyclerView) _$_findCachedViewById(R.id.order_recycler);
        if (recyclerForAdapter != null) {
            recyclerForAdapter.setAdapter(this.adapter);
        }
        // Tied to the view's lifecycle owner, so updates stop once the view is destroyed.
        getGoodsModel().getOrders().observe(getViewLifecycleOwner(), new Observer<ArrayList<GoodsDetailResult.GoodsDetailData.Order>>() {
            @Override
            public final void onChanged(@Nullable ArrayList<GoodsDetailResult.GoodsDetailData.Order> list) {
                // A null list is ignored, leaving the current rows and hint as they are.
                if (list == null) {
                    return;
                }
                adapter.getData().clear();
                adapter.getData().addAll(list);
                adapter.notifyDataSetChanged();
                // The empty hint sits in the recycler's parent while there are no orders
                RecyclerView recycler = (RecyclerView) _$_findCachedViewById(R.id.order_recycler);
                // The recycler's parent must be a FrameLayout, or this cast throws. With no
                // recycler, layout is null and the hint is left alone.
                FrameLayout layout = (FrameLayout) (recycler != null ? recycler.getParent() : null);
                if (list.size() == 0) {
                    // indexOfChild keeps the hint from being added twice. For example, two empty
                    // lists in a row add it once.
                    if (layout != null && layout.indexOfChild(getEmptyView()) < 0) {
                        TextView hint = getEmptyView();
                        // addView throws if the child already has a parent, so a hint still held
                        // by an earlier layout is detached first.
                        if (hint != null && hint.getParent() instanceof ViewGroup) {
                            ((ViewGroup) hint.getParent()).removeView(hint);
                        }
                        layout.addView(hint);
                    }
                } else {
                    // Once a list has items, for example three orders after an empty one, the hint
                    // is taken out again.
                    if (layout != null && layout.indexOfChild(getEmptyView()) >= 0) {
                        layout.removeView(getEmptyView());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * A cached view is returned directly. On a miss the view is looked up under getView() and
     * stored, and null comes back before the view exists.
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
