/*
 * Base for ViewPager pages driven by setUserVisibleHint. It runs onLazyLoad once per view lifetime
 * when the page is both visible and prepared. It also reports visibility changes to onResumeLoad,
 * onStopLoad and MobclickAgent page tracking. isPrepared becomes true in onActivityCreated and,
 * together with isLazyLoaded, is reset in onDestroyView, so a recreated view loads again.
 * Visibility is reported from two sides, onResume/onPause and setUserVisibleHint, each acting only
 * when the other condition already holds.
 */
package com.fz.code.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.fz.code.R;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseVPFragment extends Fragment {

  public String tag = this.getClass().getSimpleName(), TAG = tag;
  public Context context, mContext;
  public FragmentActivity activity, mActivity;
  /**
   * True once onLazyLoad has run for the current view; cleared in onDestroyView.
   */
  public boolean isLazyLoaded = false;
  /**
   * True from onActivityCreated until onDestroyView, meaning the view exists.
   */
  private boolean isPrepared = false;
  /**
   * Cached from getPageName in onCreate and used as the log tag and the analytics page name;
   * analytics calls are skipped when it is empty.
   */
  private String pageName;
  private VPFragmentLoginReceiver loginReceiver;
  private CompositeDisposable disposables = new CompositeDisposable();

  private void lazyLoadIfReady() {
    // All three conditions are needed. Example: a pager sets the hint true before the view exists,
    // so this does nothing until onActivityCreated sets isPrepared and loads; an offscreen page
    // stays unloaded until swiped in, when the hint turns true.
    if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
      onLazyLoad();
      // Set after the call, so an exception in onLazyLoad leaves it false and a later trigger
      // tries again.
      isLazyLoaded = true;
    }
  }

  private void registerReceivers() {
    loginReceiver = new VPFragmentLoginReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.grow.beanfun.user.login");
    intentFilter.addAction("com.grow.beanfun.guest.login");
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, intentFilter);
  }

  private void unregisterReceivers() {
    if (loginReceiver != null) {
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
    }
  }

  public void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * Null contexts and finishing or destroyed Activities count as dead; other contexts count as
   * alive.
   */
  public boolean isContextAlive(Context context) {
    if (context == null) {
      return false;
    }
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      boolean isDestroyed;
      if (Build.VERSION.SDK_INT >= 17) {
        isDestroyed = activity.isDestroyed();
        if (isDestroyed || activity.isFinishing()) {
          return false;
        }
      } else {
        if (activity.isFinishing()) {
          return false;
        }
      }
    }
    return true;
  }

  public void onLazyLoad() {
    Log.d(pageName, "---onLazyLoad: ");
  }

  public void onResumeLoad() {
    Log.d(pageName, "---onResumeLoad: ");
  }

  public void onStopLoad() {
    Log.d(pageName, "---onStopLoad: ");
  }

  public void navigateTo(Class<?> mClass) {
    if (isContextAlive(context)) {
      Intent intent = new Intent(context, mClass);
      startActivity(intent);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    isPrepared = true;
    lazyLoadIfReady();
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    this.mActivity = this.activity = (FragmentActivity) activity;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = this.context = context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pageName = getPageName();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
     @Nullable Bundle savedInstanceState) {
    // Registered on each view creation; onDestroyView unregisters, so each view lifetime has one
    // registration.
    registerReceivers();
    return inflater.inflate(getLayoutId(), container, false);
  }

  public abstract int getLayoutId();

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceivers();
  }

  public abstract String getPageName();

  public void initViews(Bundle savedInstanceState) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing instead of disposing keeps the composite usable for the next view.
    disposables.clear();
    unregisterReceivers();
    // Resetting both flags makes the next view run onLazyLoad again once visible.
    isLazyLoaded = false;
    isPrepared = false;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only the page the pager marks visible reports pause and resume, so resumed offscreen
    // neighbours stay silent.
    if (getUserVisibleHint()) {
      onVisibilityChangedToUser(false, false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getUserVisibleHint()) {
      onVisibilityChangedToUser(true, false);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initViews(savedInstanceState);
    View statusBarView = view.findViewById(R.id.status_bar_view);
    Toolbar toolbar = view.findViewById(com.grow.beanfun.R.id.toolbar);
    if (statusBarView != null) {
      ImmersionBar.setStatusBarView(this, statusBarView);
    } else {
      ImmersionBar.setTitleBar(this, toolbar);
    }
  }

  /**
   * 判断是否对用户可见
   */
  public void onVisibilityChangedToUser(boolean isVisible, boolean isHintVisible) {
    // isHintVisible only records which path triggered the call, for the log line.
    if (isVisible) {
      if (!TextUtils.isEmpty(pageName)) {
        MobclickAgent.onPageStart(pageName);
      }
      Log.i(pageName, "---onDisplay - " +
         (isHintVisible ? "setUserVisibleHint" : "onResume"));
      onResumeLoad();
    } else {
      if (!TextUtils.isEmpty(pageName)) {
        MobclickAgent.onPageEnd(pageName);
      }
      Log.w(pageName, "---onHidden - " +
         (isHintVisible ? "setUserVisibleHint" : "onPause"));
      onStopLoad();
    }
  }

  /**
   * 是否对用户可见
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Log.d(pageName, "isVisibleToUser: " + isVisibleToUser + " isPrepared: " + isPrepared +
       " isLazyLoaded: " + isLazyLoaded);
    // Becoming visible may trigger the one-time lazy load; becoming hidden never undoes it.
    if (isVisibleToUser) {
      lazyLoadIfReady();
    }
    // Only a resumed fragment reports the change here; before resume, onResume reports it instead,
    // so a page is not started twice.
    if (isResumed()) {
      onVisibilityChangedToUser(isVisibleToUser, true);
    }
  }

  /**
   * Called on the guest-login broadcast; the default does nothing.
   */
  public void guestLogin() {
  }

  public void onWechatLogin() {
  }

  public class VPFragmentLoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case "com.grow.beanfun.user.login":
          onWechatLogin();
          break;
        case "com.grow.beanfun.guest.login":
          guestLogin();
          break;
      }
    }
  }
}
