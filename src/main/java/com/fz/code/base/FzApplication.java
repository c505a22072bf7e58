package com.fz.code.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import ads.toutiao.TtAdSdkManager;
import app.glide.PrivacyConfig;
import app.push.umeng.UmengHelper;
import app.report.ReportQueue;
import app.util2.AppContextHolder;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.fz.code.config.service.NetworkService;
import com.fz.code.ui.dun.WushengReceiver;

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
  private static final String TT_APP_ID = "YOUR_TT_APP_ID";
  private static final String CMGAME_APP_ID = "YOUR_CMGAME_APP_ID";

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
    startServices();
  }

  /**
   * What runs with every start: the game SDK (the splash prepares its games at once), the network watcher, the screen on/off receiver, and,
   * once the privacy terms were agreed on an earlier start, the SDKs the splash starts after the first consent.
   */
  private void startServices() {
    CmGameSdk.initCmGameSdk(this, new CmGameAppInfo().setAppId(CMGAME_APP_ID), null);
    startService(new Intent(this, NetworkService.class));
    // Screen on/off reach only receivers registered at run time.
    IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
    screen.addAction(Intent.ACTION_SCREEN_OFF);
    registerReceiver(new WushengReceiver(), screen);
    if (PrivacyConfig.instance.isAgreePrivacy()) {
      startInit();
      initTTSDK();
      initGDTSDK();
      registerWeixin();
      initClientAnalytics();
      initBugly();
      initBaiduSDK();
    }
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

  /** The Pangle ad SDK (its ads then load through TtAdSdkManager.get). */
  public void initTTSDK() {
    TtAdSdkManager.init(this, TT_APP_ID);
  }

  /** The GDT ad SDK takes its app id with each ad: nothing to start beforehand. */
  public void initGDTSDK() {
    Log.d("FzApplication", "initGDTSDK");
  }

  /** WeChat sign-in and sharing go through Umeng's share API: nothing to register beforehand. */
  public void registerWeixin() {
    Log.d("FzApplication", "registerWeixin");
  }

  /** Crash reports (Bugly): the app carries no such SDK. */
  public void initBugly() {
    Log.d("FzApplication", "initBugly");
  }

  /** The Baidu SDK: the app carries no such SDK. */
  public void initBaiduSDK() {
    Log.d("FzApplication", "initBaiduSDK");
  }
}
