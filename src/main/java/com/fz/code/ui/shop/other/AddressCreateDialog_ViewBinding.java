/*
 * Binds AddressCreateDialog's four form fields and routes clicks on the close, region and save
 * views to its viewClick, which tells them apart by id. Each click listener is a ButterKnife
 * DebouncingOnClickListener, so rapid repeat taps are dropped. unbind clears the fields, detaches
 * the listeners and drops the held views. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.fz.code.ui.shop.other;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fz.code.R;

public class AddressCreateDialog_ViewBinding implements Unbinder {
  private AddressCreateDialog target;

  /**
   * Held only so unbind can detach their click listeners.
   */
  private View dismissView;
  private View provincesView;
  private View saveView;

  @UiThread
  public AddressCreateDialog_ViewBinding(AddressCreateDialog target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type; the
    // message names the field.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvProvinces = Utils.findRequiredViewAsType(source, R.id.tv_provinces, "field 'tvProvinces'", TextView.class);
    target.etDetailAddr = Utils.findRequiredViewAsType(source, R.id.et_detail_addr, "field 'etDetailAddr'", EditText.class);
    View view;
    // findRequiredView fails at once if the layout lacks the id; the message names the method that
    // needs the view.
    view = Utils.findRequiredView(source, R.id.image_dismiss, "method 'viewClick'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_provinces, "method 'viewClick'");
    provincesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'viewClick'");
    saveView = view;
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
    AddressCreateDialog target = this.target;
    // A null target means the bindings were already cleared, so unbind can't be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPhone = null;
    target.tvProvinces = null;
    target.etDetailAddr = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // dialog.
    dismissView.setOnClickListener(null);
    dismissView = null;
    provincesView.setOnClickListener(null);
    provincesView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
