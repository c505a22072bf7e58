/*
 * Base for screens that binds a subclass-supplied layout, sets up the status bar and an optional
 * toolbar, and reacts to two in-process broadcasts. A login action is forwarded to onWechatLogin.
 * A token-invalid action revokes SHARE_MEDIA.WEIXIN authorization and reopens HomeActivity.
 * onCreate runs a fixed sequence of overridable hooks: preCreate, layout, binding, toolbar,
 * receivers, then initData. One CompositeDisposable collects Rx subscriptions and is disposed in
 * onDestroy, along with receiver removal and dismissing the loading dialog. Touches that land
 * outside the focused EditText close the soft keyboard.
 */
package com.fz.code.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.ui.dialog.LoadingDialog;
import com.grow.beanfun.R;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
  /**
   * Runtime simple name of the concrete subclass, used as the log tag by the auth listener and
   * both receivers.
   */
  public final String tag = this.getClass().getSimpleName();
  /**
   * Both point to this activity once onCreate assigns them; they are still null while preCreate
   * runs.
   */
  public Context context, mContext;
  private LoadingDialog loadingDialog;
  /**
   * Created once per activity; after the dispose in onDestroy, RxJava disposes anything added at
   * once instead of holding it.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  private LoginReceiver loginReceiver;
  private TokenInvalidReceiver tokenReceiver;
  /**
   * Receives the outcome of the deleteOauth call made by TokenInvalidReceiver; it only logs, so a
   * failed revocation does not stop the redirect to HomeActivity.
   */
  public UMAuthListener authListener = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA platform) {
      Log.d(tag, "开始删除授权: ");
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      Log.d(tag, "删除授权成功: ");
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
      Log.d(tag, "删除授权失败: ");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }
  };

  /**
   * Registered through LocalBroadcastManager, so only broadcasts sent inside this app process
   * reach the receiver.
   */
  private void registerLoginReceiver() {
    loginReceiver = new LoginReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.grow.beanfun.user.login");
    LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, intentFilter);
  }

  /**
   * Uses the context field, so it must run after onCreate assigns it; onCreate reaches it through
   * initTokenReceiver after that assignment.
   */
  private void registerTokenReceiver() {
    tokenReceiver = new TokenInvalidReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.grow.beanfun.token.invalid");
    LocalBroadcastManager.getInstance(context).registerReceiver(tokenReceiver, intentFilter);
  }

  private void unregisterLoginReceiver() {
    if (loginReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }
  }

  /**
   * The null check covers subclasses that override initTokenReceiver and never register.
   */
  private void unregisterTokenReceiver() {
    if (tokenReceiver != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(tokenReceiver);
    }
  }

  public void loadImageResource(ImageView imageView, int id) {
    BitmapFactory.Options opt = new BitmapFactory.Options();
    // RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha: a 1000x1000
    // image needs about 2 MB instead of about 4 MB, but transparent areas draw opaque.
    opt.inPreferredConfig = Bitmap.Config.RGB_565;   //表示16位位图  565代表对应三原色占的位数
    imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), id, opt));
  }

  public void closeActivity() {
    finish();
  }

  public void setGreenStatusBar() {
    ImmersionBar.with(this).statusBarColor("#ff3bdb4a").statusBarDarkFont(false).init();
  }

  public void setOrangeStatusBar() {
    ImmersionBar.with(this).statusBarColor("#fffb8f3f").statusBarDarkFont(false).init();
  }

  public void navigateTo(Class mClass) {
    Intent intent = new Intent(this, mClass);
    startActivity(intent);
  }

  /**
   * Reuses one LoadingDialog instance: if it is currently added it is dismissed, otherwise it is
   * shown, so callers must alternate show and hide calls.
   */
  public void toggleLoading() {
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog.newInstance();
    }
    if (loadingDialog.isAdded()) {
      loadingDialog.dismiss();
    } else {
      loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
    }
  }

  public void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * Only ever hides, and does nothing when no dialog was ever created; onDestroy relies on that.
   */
  public void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * 点击关闭键盘
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Keyboard hiding is decided only on ACTION_DOWN, after which the event goes through the
    // normal Activity dispatch.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      View view = getCurrentFocus();
      // isShouldHideInput returns false for a null view, so view is non-null inside this branch.
      if (isShouldHideInput(view, event)) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
      }
      return super.dispatchTouchEvent(event);
    }
    // 必不可少，否则所有的组件都不会有TouchEvent了
    if (getWindow().superDispatchTouchEvent(event)) {
      return true;
    }
    // For other actions this repeats the Activity default: the window gets the event first, and
    // onTouchEvent only sees it when no view consumed it.
    return onTouchEvent(event);
  }

  /**
   * True only when v is an EditText and the touch lies outside its window rectangle; edges count
   * as outside because the comparisons are strict. Example: an EditText at left 0, top 100, 300
   * wide and 50 high spans x 0..300 and y 100..150, so a tap at (150, 200) fails y < 150 and
   * returns true.
   */
  public boolean isShouldHideInput(View v, MotionEvent event) {
    if (v != null && (v instanceof EditText)) {
      int[] leftTop = {0, 0};
      //获取输入框当前的location位置
      v.getLocationInWindow(leftTop);
      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      return !(event.getX() > left) || !(event.getX() < right)
         || !(event.getY() > top) || !(event.getY() < bottom);
    }
    // 如果焦点不是EditText则忽略
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // preCreate runs before the context fields are set and before setContentView, so overrides may
    // configure the window but must not use context or mContext.
    preCreate();
    mContext = context = this;
    // The layout must be set before ButterKnife.bind and initToolbar, since both look up views in
    // it.
    setContentView(getLayoutId());
    PushAgent.getInstance(context).onAppStart();
    ButterKnife.bind(this);
    if (hasToolbar()) {
      initToolbar();
    }
    registerLoginReceiver();
    // Token registration goes through an overridable hook, unlike login registration, and comes
    // after the context assignment it depends on.
    initTokenReceiver();
    // initData runs last, once views are bound and both receivers are live.
    initData(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels every subscription added through addDisposable; the receivers and the loading dialog
    // are released in the same pass.
    disposables.dispose();
    unregisterLoginReceiver();
    dismissLoading();
    unregisterTokenReceiver();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public abstract int getLayoutId();

  /**
   * Overridable hook; the default applies the white status and navigation bars from
   * setupStatusBar.
   */
  public void preCreate() {
    setupStatusBar();
  }

  public void setupStatusBar() {
    ImmersionBar.with(this)
       .fitsSystemWindows(true)
       .keyboardEnable(false)
       .statusBarColor(android.R.color.white)
       .statusBarDarkFont(true)
       .navigationBarColor(android.R.color.white)
       .navigationBarDarkIcon(true, 0.2f)
       .init();
  }

  public void initData(Bundle savedInstanceState) {
  }

  /**
   * Returning true makes onCreate call initToolbar. That needs the layout to contain toolbar,
   * tv_left, view_left, tv_title, tv_right and view_right, or a lookup returns null and the setup
   * calls throw.
   */
  public boolean hasToolbar() {
    return false;
  }

  public void initTokenReceiver() {
    registerTokenReceiver();
  }

  public void initToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    TextView tv_left = findViewById(com.fz.code.R.id.tv_left);
    View view_left = findViewById(com.fz.code.R.id.view_left);
    TextView tv_title = findViewById(R.id.tv_title);
    TextView tv_right = findViewById(com.fz.code.R.id.tv_right);
    View view_right = findViewById(com.fz.code.R.id.view_right);
    // left
    if (getLeftBackgroundRes() != -1) {
      tv_left.setBackgroundResource(getLeftBackgroundRes());
    } else {
      tv_left.setBackgroundResource(com.fz.code.R.mipmap.icon_white_arrow);
    }

    // right
    if (getRightBackgroundRes() != -1) {
      tv_right.setBackgroundResource(getRightBackgroundRes());
    }
    if (!TextUtils.isEmpty(getRightText())) {
      tv_right.setText(getRightText());
    }

    // title
    if (getTitleColorRes() != -1) {
      // getTitleColorRes (Activity.getTitleColor is final) must return a color resource id, not a color value.
      tv_title.setTextColor(getResources().getColor(getTitleColorRes()));
    }

    // Despite its name, setBackgroundColor must return a resource id, because the value goes to
    // setBackgroundResource.
    if (setBackgroundColor() != -1) {
      toolbar.setBackgroundResource(setBackgroundColor());
    }
    // The left area finishes the activity, while the right area calls onBackClicked, which does
    // nothing unless a subclass overrides it.
    view_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeActivity();
      }
    });
    view_right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackClicked();
      }
    });
    // Null and empty titles both become an empty string.
    tv_title.setText(TextUtils.isEmpty(getTitleText()) ? "" : getTitleText());
  }

  public boolean checkPermission(String permission) {
    // Checks against the application context, so the result does not depend on this activity's
    // state.
    return ContextCompat.checkSelfPermission(FzApplication.getInstance(), permission) ==
       PackageManager.PERMISSION_GRANTED;
  }

  public void onBackClicked() {

  }

  public String getRightText() {
    return "";
  }

  public String getTitleText() {
    return "";
  }

  public int getTitleColorRes() {
    return -1;
  }

  public int getLeftBackgroundRes() {
    return -1;
  }

  public int getRightBackgroundRes() {
    return -1;
  }

  public boolean allowsBack() {
    return true;
  }

  public int setBackgroundColor() {
    return -1;
  }

  public class LoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(tag, "action: " + intent.getAction());
      // Only the login action is registered and handled; anything else is just logged.
      switch (intent.getAction()) {
        case "com.grow.beanfun.user.login":
          onWechatLogin();
          break;
      }
    }
  }

  public class TokenInvalidReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(tag, "action: " + intent.getAction());
      switch (intent.getAction()) {
        case "com.grow.beanfun.token.invalid":
          // If the user is currently authorized on SHARE_MEDIA.WEIXIN, the authorization is
          // revoked asynchronously and the result goes to authListener.
          UMShareAPI umShareAPI = UMShareAPI.get(BaseActivity.this.context);
          boolean isAuth = umShareAPI.isAuthorize(BaseActivity.this, SHARE_MEDIA.WEIXIN);
          Log.d(tag, "---------isAuth: " + isAuth);
          if (isAuth) {
            UMShareAPI.get(BaseActivity.this.context).deleteOauth(BaseActivity.this, SHARE_MEDIA.WEIXIN, authListener);
          }
          // FzApplication.finishCancelActivity is given HomeActivity.class, then a new
          // HomeActivity is started in a new task and marked with a token_invalid extra.
          FzApplication.getInstance();
          FzApplication.finishCancelActivity(HomeActivity.class);
          Intent homeIntent = new Intent(BaseActivity.this.context, HomeActivity.class);
          homeIntent.putExtra("token_invalid", "token_invalid");
          homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(homeIntent);
          break;
      }
    }
  }

  /**
   * Called from LoginReceiver on the login action; subclasses override it to react.
   */
  public void onWechatLogin() {

  }

}
