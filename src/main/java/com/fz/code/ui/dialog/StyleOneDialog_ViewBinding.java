/*
 * Finds each view StyleOneDialog needs in the inflated layout and assigns it to the matching
 * public field, then clears all eleven fields on unbind. Each lookup throws, naming the field, if
 * the id is absent or the view has another type, so the layout must contain every one of these
 * views.
 */
package com.fz.code.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.grow.beanfun.R;

public class StyleOneDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private StyleOneDialog target;

  /**
   * Runs on the UI thread with the inflated root as source; field order matches the declarations
   * in StyleOneDialog.
   */
  @UiThread
  public StyleOneDialog_ViewBinding(StyleOneDialog target, View source) {
    this.target = target;

    target.image_close = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'image_close'", ImageView.class);
    target.image_light = Utils.findRequiredViewAsType(source, com.fz.code.R.id.image_light, "field 'image_light'", ImageView.class);
    target.tv_special_reward = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_special_reward, "field 'tv_special_reward'", TextView.class);
    target.ll_goldcoin = Utils.findRequiredViewAsType(source, com.fz.code.R.id.ll_goldcoin, "field 'll_goldcoin'", LinearLayout.class);
    target.tv_goldcoin = Utils.findRequiredViewAsType(source, R.id.tv_goldcoin, "field 'tv_goldcoin'", TextView.class);
    target.image_goldcoin = Utils.findRequiredViewAsType(source, R.id.image_goldcoin, "field 'image_goldcoin'", ImageView.class);
    target.tv_double_tip = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_double_tip, "field 'tv_double_tip'", TextView.class);
    target.ll_double_reward = Utils.findRequiredViewAsType(source, com.fz.code.R.id.ll_double_reward, "field 'll_double_reward'", LinearLayout.class);
    target.tv_double_reward = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_double_reward, "field 'tv_double_reward'", TextView.class);
    target.tv_cancel_double = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_cancel_double, "field 'tv_cancel_double'", TextView.class);
    target.tvAccountValue = Utils.findRequiredViewAsType(source, com.fz.code.R.id.tv_account_value, "field 'tvAccountValue'", TextView.class);
  }

  /**
   * A second call throws because target was nulled on the first. Nulling the fields stops the
   * dialog from holding on to views of a destroyed layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    StyleOneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_close = null;
    target.image_light = null;
    target.tv_special_reward = null;
    target.ll_goldcoin = null;
    target.tv_goldcoin = null;
    target.image_goldcoin = null;
    target.tv_double_tip = null;
    target.ll_double_reward = null;
    target.tv_double_reward = null;
    target.tv_cancel_double = null;
    target.tvAccountValue = null;
  }
}
