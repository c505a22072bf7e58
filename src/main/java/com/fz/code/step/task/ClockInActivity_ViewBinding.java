/*
 * Binds each view that ClockInActivity reads to its field by resource id, and clears those fields
 * again in unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches a given view, so the views must already be inflated when either runs.
 * After unbind the binding is spent: a second call throws.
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

public class ClockInActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, so null means the bindings were already
   * cleared.
   */
  private ClockInActivity target;

  @UiThread
  public ClockInActivity_ViewBinding(ClockInActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInActivity_ViewBinding(ClockInActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a view missing from source or of another class fails here
    // during binding, not later at first use.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.constraintLayoutThumb = Utils.findRequiredViewAsType(source, R.id.constraint_layout_thumb, "field 'constraintLayoutThumb'", ConstraintLayout.class);
    target.imageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'imageThumb'", ImageView.class);
    target.tvClockinTitle = Utils.findRequiredViewAsType(source, R.id.tv_clockin_title, "field 'tvClockinTitle'", TextView.class);
    target.tvDaytimeSwitch = Utils.findRequiredViewAsType(source, R.id.tv_daytime_switch, "field 'tvDaytimeSwitch'", TextView.class);
    target.tvNightSwitch = Utils.findRequiredViewAsType(source, R.id.tv_night_switch, "field 'tvNightSwitch'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    // This id, and the one for tvTip, come from com.grow.beanfun.R rather than com.fz.code.R, so
    // the searched layout must hold views with those ids.
    target.tvDate = Utils.findRequiredViewAsType(source, com.grow.beanfun.R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvClockinDay = Utils.findRequiredViewAsType(source, R.id.tv_clockin_day, "field 'tvClockinDay'", TextView.class);
    target.tvClockinYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_clockin_year_month, "field 'tvClockinYearMonth'", TextView.class);
    target.tvClockinDayweek = Utils.findRequiredViewAsType(source, R.id.tv_clockin_dayweek, "field 'tvClockinDayweek'", TextView.class);
    target.tvText01 = Utils.findRequiredViewAsType(source, R.id.tv_text01, "field 'tvText01'", TextView.class);
    target.tvClockinTime = Utils.findRequiredViewAsType(source, R.id.tv_clockin_time, "field 'tvClockinTime'", TextView.class);
    target.llDays = Utils.findRequiredViewAsType(source, R.id.ll_days, "field 'llDays'", LinearLayout.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvText02 = Utils.findRequiredViewAsType(source, R.id.tv_text02, "field 'tvText02'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, com.grow.beanfun.R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvClockin = Utils.findRequiredViewAsType(source, R.id.tv_clockin, "field 'tvClockin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields of an activity
    // that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips even if a later step fails.
    this.target = null;

    // Nulling every field drops the activity's references to its views, so nothing keeps the view
    // tree reachable through the activity after unbind.
    target.imageBg = null;
    target.constraintLayoutThumb = null;
    target.imageThumb = null;
    target.tvClockinTitle = null;
    target.tvDaytimeSwitch = null;
    target.tvNightSwitch = null;
    target.llDate = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvClockinDay = null;
    target.tvClockinYearMonth = null;
    target.tvClockinDayweek = null;
    target.tvText01 = null;
    target.tvClockinTime = null;
    target.llDays = null;
    target.tvDays = null;
    target.tvText02 = null;
    target.tvTip = null;
    target.tvClockin = null;
  }
}
