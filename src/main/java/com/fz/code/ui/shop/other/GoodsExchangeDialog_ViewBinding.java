/*
 * Connects a GoodsExchangeDialog to its inflated layout. The constructor looks up each required
 * view by id, stores it in the dialog's public fields, and routes clicks on the dismiss, subtract,
 * add and confirm views to viewClick. It keeps the four clickable views so that unbind can detach
 * their listeners and clear every reference, and unbind may run only once.
 */
package com.fz.code.ui.shop.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fz.code.widget.LabelsView;
import com.grow.beanfun.R;

public class GoodsExchangeDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private GoodsExchangeDialog target;

  /**
   * Clickable views are held only so that unbind can remove their listeners.
   */
  private View dismissView;

  private View subtractView;

  private View addView;

  private View confirmView;

  @UiThread
  public GoodsExchangeDialog_ViewBinding(GoodsExchangeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field in its message, if the id is missing
    // or the view has another type.
    target.imageGoods = Utils.findRequiredViewAsType(source, R.id.image_goods, "field 'imageGoods'", ImageView.class);
    target.tvGoldcoin = Utils.findRequiredViewAsType(source, R.id.tv_goldcoin, "field 'tvGoldcoin'", TextView.class);
    target.tvSelectGoods = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_select_goods, "field 'tvSelectGoods'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvTypeOne = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_type_one, "field 'tvTypeOne'", TextView.class);
    target.labelsViewOne = Utils.findRequiredViewAsType(source, com.fz.code.R.id.lable_one, "field 'labelsViewOne'", LabelsView.class);
    target.tvTypeTwo = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_type_two, "field 'tvTypeTwo'", TextView.class);
    target.labelsViewTwo = Utils.findRequiredViewAsType(source, com.fz.code.R.id.lable_two, "field 'labelsViewTwo'", LabelsView.class);
    view = Utils.findRequiredView(source, com.fz.code.R.id.image_dismiss, "method 'viewClick'");
    dismissView = view;
    // All four views use the same debouncing listener type, so clicks in quick succession don't
    // each run viewClick, and viewClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fz.code.R.id.image_subtract, "method 'viewClick'");
    subtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fz.code.R.id.image_add, "method 'viewClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fz.code.R.id.tv_confirm, "method 'viewClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsExchangeDialog target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGoods = null;
    target.tvGoldcoin = null;
    target.tvSelectGoods = null;
    target.tvGoodsCount = null;
    target.tvTypeOne = null;
    target.labelsViewOne = null;
    target.tvTypeTwo = null;
    target.labelsViewTwo = null;

    // Removing the listeners drops the references they hold to the dialog.
    dismissView.setOnClickListener(null);
    dismissView = null;
    subtractView.setOnClickListener(null);
    subtractView = null;
    addView.setOnClickListener(null);
    addView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
