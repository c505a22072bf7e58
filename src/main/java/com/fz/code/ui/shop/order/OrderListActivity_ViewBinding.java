/*
 * Binds OrderListActivity's four view fields to views found by id and sets them back to null in
 * unbind. The one-argument constructor searches the activity's window decor view. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.fz.code.ui.shop.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fz.code.R;
import com.fz.code.widget.marqueeview.MarqueeView;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Uses the whole window as the search root, so every bound id must be present somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type; the message
    // names the field.
    target.llOrderTip = Utils.findRequiredViewAsType(source, R.id.ll_order_tip, "field 'llOrderTip'", LinearLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.orderRecycler = Utils.findRequiredViewAsType(source, com.grow.beanfun.R.id.order_recycler, "field 'orderRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A null target means the bindings were already cleared, so unbind can't be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrderTip = null;
    target.marqueeView = null;
    target.swipeLayout = null;
    target.orderRecycler = null;
  }
}
