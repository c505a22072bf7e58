/*
 * Connects SleepActivity's views and click handler. It finds the sleep view and the status label
 * by id in the given root view, and sends clicks on the status label and the rule view to
 * viewClick through debouncing listeners. unbind reverses this by clearing the activity's view
 * fields and both listeners, and it may run only once per binding.
 */
package com.fz.code.step.task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fz.code.R;
import com.fz.code.widget.SleepView;

public class SleepActivity_ViewBinding implements Unbinder {
  private SleepActivity target;

  private View statusView;

  private View ruleView;

  @UiThread
  public SleepActivity_ViewBinding(SleepActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    target.sleepView = Utils.findRequiredViewAsType(source, R.id.sleep_view, "field 'sleepView'", SleepView.class);
    View view;
    // The status label is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_sleep_status, "field 'tvSleepStatus' and method 'viewClick'");
    target.tvSleepStatus = Utils.castView(view, R.id.tv_sleep_status, "field 'tvSleepStatus'", TextView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.grow.beanfun.R.id.tv_rule, "method 'viewClick'");
    ruleView = view;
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
    SleepActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sleepView = null;
    target.tvSleepStatus = null;

    statusView.setOnClickListener(null);
    statusView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
