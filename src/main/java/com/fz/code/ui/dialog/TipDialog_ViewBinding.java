/*
 * Binds TipDialog's four text views and routes clicks on cancel and confirm to its viewClick
 * method. unbind removes those listeners and clears every reference. The cancel and confirm views
 * are kept in fields so unbind can detach their listeners.
 */
package com.fz.code.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.grow.beanfun.R;

public class TipDialog_ViewBinding implements Unbinder {
  private TipDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public TipDialog_ViewBinding(TipDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_message, "field 'tvMessage'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'viewClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops rapid repeated taps, so one burst reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.fz.code.R.id.tv_confirm, "field 'tvConfirm' and method 'viewClick'");
    target.tvConfirm = Utils.castView(view, com.fz.code.R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipDialog target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // Detaching the listeners stops clicks from reaching a dialog whose fields are now null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
