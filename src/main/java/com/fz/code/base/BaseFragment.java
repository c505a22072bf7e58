/*
 * Base for plain fragments that inflates a subclass layout, binds it, calls initViews, and then
 * fits the status bar using either a status_bar_view or the toolbar. It keeps the host context and
 * activity. It listens for the user-login and guest-login local broadcasts from onCreateView until
 * onDestroy and forwards them to overridable hooks. navigateTo starts an activity only while the
 * host is still alive.
 */
package com.fz.code.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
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

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

  /**
   * TAG is copied from tag during construction, so both hold the same simple class name.
   */
  public String tag = this.getClass().getSimpleName(), TAG = tag;
  public Context context, mContext;
  public FragmentActivity activity, mActivity;
  private FragmentLoginReceiver loginReceiver;
  private CompositeDisposable disposables = new CompositeDisposable();

  private void registerReceivers() {
    loginReceiver = new FragmentLoginReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.grow.beanfun.user.login");
    intentFilter.addAction("com.grow.beanfun.guest.login");
    // getActivity() is non-null here because registration happens in onCreateView and removal in
    // onDestroy, both while attached.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, intentFilter);
  }

  private void unregisterReceivers() {
    if (loginReceiver != null) {
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
      // Nulling the field lets onCreateView register again later; while it is non-null, a
      // recreated view does not register a second time.
      loginReceiver = null;
    }
  }

  public void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * False for null, or for an Activity that is finishing or, from API 17 where isDestroyed exists,
   * destroyed; any non-Activity context counts as alive.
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

  public void navigateTo(Class<?> mClass) {
    if (isContextAlive(context)) {
      Intent intent = new Intent(context, mClass);
      startActivity(intent);
    }
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // The cast assumes the host is a FragmentActivity; the androidx onAttach(Context) passes the
    // host activity to this overload.
    this.mActivity = this.activity = (FragmentActivity) activity;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = this.context = context;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
     @Nullable Bundle savedInstanceState) {
    if (loginReceiver == null) {
      registerReceivers();
    }
    return inflater.inflate(getLayoutId(), container, false);
  }

  public abstract int getLayoutId();

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceivers();
  }

  public void initViews(Bundle savedInstanceState) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing disposes the current subscriptions but keeps the composite usable for those added
    // after the view is recreated.
    disposables.clear();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initViews(savedInstanceState);
    // status_bar_view comes from com.fz.code.R and toolbar from com.grow.beanfun.R; if the layout
    // has a status bar placeholder ImmersionBar sizes it, otherwise the toolbar, possibly null, is
    // treated as the title bar.
    View statusBarView = view.findViewById(R.id.status_bar_view);
    Toolbar toolbar = view.findViewById(com.grow.beanfun.R.id.toolbar);
    if (statusBarView != null) {
      ImmersionBar.setStatusBarView(this, statusBarView);
    } else {
      ImmersionBar.setTitleBar(this, toolbar);
    }
  }

  public void guestLogin() {
  }

  public void onWechatLogin() {

  }

  /**
   * Sends user login to onWechatLogin and guest login to guestLogin; other actions are ignored.
   */
  public class FragmentLoginReceiver extends BroadcastReceiver {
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
