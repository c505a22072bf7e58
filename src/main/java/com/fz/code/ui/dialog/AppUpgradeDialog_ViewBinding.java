/*
 * Binds AppUpgradeDialog's four view fields from a root view and routes clicks on confirm, cancel
 * and close to its viewClick method. Utils.findRequiredView throws if an id is absent, with a
 * message naming the field. The three clickable views are kept so that unbind can detach their
 * listeners and null out every reference.
 */
package com.fz.code.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fz.code.R;

public class AppUpgradeDialog_ViewBinding implements Unbinder {
  private AppUpgradeDialog target;

  /**
   * These are held only so unbind can remove the click listeners it attached.
   */
  private View confirmView;
  private View cancelView;
  private View closeView;

  @UiThread
  public AppUpgradeDialog_ViewBinding(AppUpgradeDialog target, View source) {
    this.target = target;

    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'viewClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores a burst of repeated clicks, so a double tap calls viewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'viewClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'viewClick'");
    target.imageClose = Utils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
    closeView = view;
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
    AppUpgradeDialog target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateContent = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.imageClose = null;

    // Detaching the listeners drops the views' references back to the dialog through the anonymous
    // listeners.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
