package com.fz.code.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.push.umeng.UmengHelper;
import app.report.ReportQueue;
import app.util2.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest's application: keeps the instance for the app's static callers and the live activities.
 */
public class FzApplication extends Application {

  private static FzApplication instance;
  private static final List<Activity> activities = new ArrayList<>();
  private boolean showDialog;
  private final UmengHelper umengHelper = new UmengHelper();

  public static FzApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    AppContextHolder.init(this);
    if (umengHelper.isMainProcess(this)) {
      umengHelper.preInit(this);
    }
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityResumed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }
    });
  }

  /** Finishes every live activity but those of the given class. */
  public static void finishCancelActivity(Class<?> keep) {
    for (Activity activity : new ArrayList<>(activities)) {
      if (activity.getClass() != keep && !activity.isFinishing()) {
        activity.finish();
      }
    }
  }

  /** Umeng's SDK and push registration (after the privacy consent). */
  public void startInit() {
    umengHelper.startInit(this);
  }

  /** The app's own analytics: the device report, sent with the reports earlier runs left (app.report). */
  public void initClientAnalytics() {
    ReportQueue.start(this);
  }

  /** Whether a BaseDialog is showing (BaseDialog.show and dismiss keep it in step). */
  public void setShowDialog(boolean showDialog) {
    this.showDialog = showDialog;
  }
}
