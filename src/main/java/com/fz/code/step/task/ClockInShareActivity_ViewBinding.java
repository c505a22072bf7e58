/*
 * Binds each view that ClockInShareActivity reads to its field by resource id, and clears those
 * fields in unbind. The one-argument constructor searches the window decor view, and the other
 * searches a given view, so inflation must come first. A second unbind throws.
 */
package com.fz.code.step.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fz.code.R;

public class ClockInShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private ClockInShareActivity target;

  @UiThread
  public ClockInShareActivity_ViewBinding(ClockInShareActivity target) {
    // The whole window is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInShareActivity_ViewBinding(ClockInShareActivity target, View source) {
    this.target = target;

    // Each lookup is required and checked against the given class, so a missing or mistyped view
    // in the layout fails during binding.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    // This is the layout that shareToWechat snapshots, so it must be the container holding the
    // card's views.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.imagePic = Utils.findRequiredViewAsType(source, R.id.image_pic, "field 'imagePic'", ImageView.class);
    target.imageQRCode = Utils.findRequiredViewAsType(source, R.id.image_qrcode, "field 'imageQRCode'", ImageView.class);
    target.tvClockinDay = Utils.findRequiredViewAsType(source, R.id.tv_clockin_day, "field 'tvClockinDay'", TextView.class);
    target.tvClockinYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_clockin_year_month, "field 'tvClockinYearMonth'", TextView.class);
    target.tvClockinDayweek = Utils.findRequiredViewAsType(source, R.id.tv_clockin_dayweek, "field 'tvClockinDayweek'", TextView.class);
    target.tvText01 = Utils.findRequiredViewAsType(source, R.id.tv_text01, "field 'tvText01'", TextView.class);
    target.tvClockinTime = Utils.findRequiredViewAsType(source, R.id.tv_clockin_time, "field 'tvClockinTime'", TextView.class);
    target.llDays = Utils.findRequiredViewAsType(source, R.id.ll_days, "field 'llDays'", LinearLayout.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvText02 = Utils.findRequiredViewAsType(source, R.id.tv_text02, "field 'tvText02'", TextView.class);
    target.tvText03 = Utils.findRequiredViewAsType(source, R.id.tv_text03, "field 'tvText03'", TextView.class);
    target.llWechatShare = Utils.findRequiredViewAsType(source, R.id.ll_wechat_share, "field 'llWechatShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInShareActivity target = this.target;
    // A second unbind fails loudly instead of clearing an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity no longer holds its views after unbind, so the view
    // tree can be released.
    target.imageBg = null;
    target.constraintLayout = null;
    target.imagePic = null;
    target.imageQRCode = null;
    target.tvClockinDay = null;
    target.tvClockinYearMonth = null;
    target.tvClockinDayweek = null;
    target.tvText01 = null;
    target.tvClockinTime = null;
    target.llDays = null;
    target.tvDays = null;
    target.tvText02 = null;
    target.tvText03 = null;
    target.llWechatShare = null;
  }
}
