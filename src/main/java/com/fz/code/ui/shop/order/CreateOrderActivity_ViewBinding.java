/*
 * Connects CreateOrderActivity's annotated fields and its viewClick handler to views found in the
 * layout. The constructor looks up each view by id and writes it into the target's fields. It also
 * attaches debouncing click listeners that forward to viewClick. unbind reverses this by clearing
 * the fields and detaching the listeners. It may be called only once.
 */
package com.fz.code.ui.shop.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fz.code.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect whether the bindings were
     * already cleared.
     */
    private CreateOrderActivity target;

    /**
     * These views are kept only so unbind can remove the click listeners attached to them.
     */
    private View tvExchangeView;
    private View llEmptyAddrView;
    private View imageSubtractView;
    private View imageAddView;
    private View llAddrView;

    @UiThread
    public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
        // Without an explicit root, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderActivity_ViewBinding(CreateOrderActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView throws when the id is absent. The description string
        // names the field and method that needed the view.
        view = Utils.findRequiredView(source, R.id.ll_empty_addr, "field 'llEmptyAddr' and method 'viewClick'");
        // castView checks that the found view is a LinearLayout before it is stored in the
        // target's field.
        target.llEmptyAddr = Utils.castView(view, R.id.ll_empty_addr, "field 'llEmptyAddr'", LinearLayout.class);
        llEmptyAddrView = view;
        // The debouncing listener drops a click that arrives before the previous click has been
        // handled, so one tap cannot trigger viewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_addr, "field 'llAddr' and method 'viewClick'");
        target.llAddr = Utils.castView(view, R.id.ll_addr, "field 'llAddr'", LinearLayout.class);
        llAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // These views only fill fields on the target and get no click listener.
        target.tvUsername = Utils.findRequiredViewAsType(source, com.grow.beanfun.R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, com.grow.beanfun.R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvDetailAddr = Utils.findRequiredViewAsType(source, com.grow.beanfun.R.id.tv_detail_addr, "field 'tvDetailAddr'", TextView.class);
        target.imageGoods = Utils.findRequiredViewAsType(source, com.grow.beanfun.R.id.image_goods, "field 'imageGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, com.grow.beanfun.R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvPinkage = Utils.findRequiredViewAsType(source, R.id.tv_pinkage, "field 'tvPinkage'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
        target.tvActualPayment = Utils.findRequiredViewAsType(source, R.id.tv_actual_payment, "field 'tvActualPayment'", TextView.class);
        // The subtract, add and exchange views are bound only for clicks, so the activity has no
        // field for them.
        view = Utils.findRequiredView(source, R.id.image_subtract, "method 'viewClick'");
        imageSubtractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_add, "method 'viewClick'");
        imageAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'viewClick'");
        tvExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws instead of clearing twice.
        CreateOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, every bound view field in the activity is null, so code that reads them
        // later would throw a NullPointerException.
        target.llEmptyAddr = null;
        target.llAddr = null;
        target.tvUsername = null;
        target.tvPhone = null;
        target.tvDetailAddr = null;
        target.imageGoods = null;
        target.tvGoodsName = null;
        target.tvPinkage = null;
        target.tvOriginalPrice = null;
        target.tvGoodsInfo = null;
        target.tvPrice = null;
        target.tvGoodsCount = null;
        target.tvActualPayment = null;

        // The anonymous listeners hold the target, so detaching them stops the views from keeping
        // the activity reachable.
        llEmptyAddrView.setOnClickListener(null);
        llEmptyAddrView = null;
        llAddrView.setOnClickListener(null);
        llAddrView = null;
        imageSubtractView.setOnClickListener(null);
        imageSubtractView = null;
        imageAddView.setOnClickListener(null);
        imageAddView = null;
        tvExchangeView.setOnClickListener(null);
        tvExchangeView = null;
    }
}
