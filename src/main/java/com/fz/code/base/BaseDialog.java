/*
 * Base for full-width dialog fragments that inflate a subclass layout without a title bar, bind it
 * with ButterKnife, and then call initViews followed by initData. show commits with state loss
 * allowed and marks FzApplication as showing a dialog, and both dismiss paths clear that flag.
 * onStart stretches the window to the screen width over a transparent background. Subscriptions
 * added through addDisposable are disposed when the view is destroyed.
 */
package com.fz.code.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDialog extends DialogFragment {
  public String tag = this.getClass().getSimpleName();
  public Context context, mContext;
  public Activity activity;
  public View rootView;
  private CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Set in onViewCreated and released in onDestroy, so onDestroy expects a view to have been
   * created.
   */
  private Unbinder unbinder;

  public void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * Both dismiss and onDismiss clear the flag, so it resets whether the dialog is closed in code
   * or by the user.
   */
  @Override
  public void dismiss() {
    super.dismiss();
    FzApplication.getInstance().setShowDialog(false);
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    FzApplication.getInstance().setShowDialog(false);
  }

  public void setKeyboardEnabled() {
    ImmersionBar.with(this).keyboardEnable(true).init();
  }


  public boolean isAndroidQ() {
    // SDK_INT above 28 means API 29 or newer.
    if (Build.VERSION.SDK_INT > 28) {
      return true;
    }
    return false;
  }

  public boolean isShowing() {
    if (getDialog() != null && getDialog().isShowing()) {
      return true;
    }
    return false;
  }

  public void loadImageResource(ImageView imageView, int id) {
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inPreferredConfig = Bitmap.Config.RGB_565;   //表示16位位图  565代表对应三原色占的位数
    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), id, opt));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = this.context = context;
    // The cast requires the host context to be an Activity; any other context throws
    // ClassCastException.
    this.activity = (Activity) context;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
     @Nullable Bundle savedInstanceState) {
    // The title feature must be requested before content is added to the dialog window, so it
    // happens before the layout is inflated.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    rootView = inflater.inflate(getLayoutId(), container, false);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dispose, not clear: any disposable added after this point is disposed immediately.
    disposables.dispose();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Width comes from the display metrics while height keeps MATCH_PARENT from the attributes, so
    // the window spans the full screen width; the transparent ColorDrawable lets the layout draw
    // its own background.
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    /*设置对话框大小*/
    lp.gravity = Gravity.CENTER;
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    window.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    //去掉Dialog背景样式
    window.setBackgroundDrawable(new ColorDrawable(0));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    // Binding always happens; the flag only decides whether ImmersionBar keyboard handling is
    // switched on.
    if (isButterKnifeEnabled()) {
      setKeyboardEnabled();
    }
    this.initViews(savedInstanceState);
    this.initData(savedInstanceState);
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    // commitAllowingStateLoss avoids the IllegalStateException that commit throws after the host
    // saved its state, but then the dialog is not restored; the flag is set at once even though
    // the transaction runs later.
    ft.commitAllowingStateLoss();
    FzApplication.getInstance().setShowDialog(true);
  }

  public abstract int getLayoutId();

  public boolean isButterKnifeEnabled() {
    return true;
  }

  public void initViews(Bundle savedInstanceState) {
  }

  public void initData(Bundle savedInstanceState) {
  }
}
