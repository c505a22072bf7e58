/*
 * Shows a shareable clock-in card for an early-rise (0) or early-sleep (1) type passed in the
 * intent, and shares a snapshot of that card to WeChat through Umeng's ShareAction. initData reads
 * the extras, styles the screen, sizes the picture, draws a download QR code and then asks
 * SportRepo for clock-in info, which updateClockinInfo writes into the card and into clockStatus,
 * currStatus and clockinInfo. A share goes dialog, then onShareClick, then shareToWechat; when the
 * day was not clocked in, a successful share reports a make-up clock-in whose reward is returned
 * as the activity result. The share button shakes only between onResume and onPause, and pending
 * delayed shares are dropped in onDestroy.
 */
package com.fz.code.step.task;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.ClockinInfoResult;
import com.fz.code.repo.bean.sport.ReportClockinResult;
import com.fz.code.ui.dialog.WechatShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.glide.GlideFacade;
import app.util2.AppConfig3;
import app.util2.BitmapUtils;
import lib.common.base.util.BlurTransformation;
import app.util2.DateUtils;
import app.util2.DisplayUtils;
import app.util2.GoldcoinUtils;
import app.util2.QrCodeUtils;
import app.util2.ToastUtils;
import app.ui.view.DebouncedClickListener;
import app.ui.view.RoundedCornersCenterCropTransformation;
import app.image.loader.ImageLoaderProxy;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;

public class ClockInShareActivity extends BaseActivity {

  @BindView(R.id.image_bg)
  public ImageView imageBg;
  @BindView(R.id.constraint_layout)
  public ConstraintLayout constraintLayout;
  @BindView(R.id.image_pic)
  public ImageView imagePic;
  @BindView(R.id.image_qrcode)
  public ImageView imageQRCode;
  @BindView(R.id.tv_clockin_day)
  public TextView tvClockinDay;
  @BindView(R.id.tv_clockin_year_month)
  public TextView tvClockinYearMonth;
  @BindView(R.id.tv_clockin_dayweek)
  public TextView tvClockinDayweek;
  @BindView(R.id.tv_text01)
  public TextView tvText01;
  @BindView(R.id.tv_clockin_time)
  public TextView tvClockinTime;
  @BindView(R.id.ll_days)
  public LinearLayout llDays;
  @BindView(R.id.tv_days)
  public TextView tvDays;
  @BindView(R.id.tv_text02)
  public TextView tvText02;
  @BindView(R.id.tv_text03)
  public TextView tvText03;
  @BindView(R.id.ll_wechat_share)
  public LinearLayout llWechatShare;

  private ObjectAnimator shakeAnimator;
  private WechatShareDialog shareDialog;
  /**
   * Stays -1 until a successful info response arrives; it is set together with clockinInfo, so a
   * value of 0 implies clockinInfo is non-null.
   */
  private int clockStatus = -1; // 打卡状态(0：未打卡；1：已打卡)
  /**
   * Starts as the intent extra and is overwritten by the server's status once info loads; the
   * success listener reports this value.
   */
  private int currStatus = -1; // 打卡类型（0：早起；1：早睡）
  /**
   * Null until updateClockinInfo accepts a response; onShareClick reads it only on the clockStatus
   * 0 path, where it is always set.
   */
  private ClockinInfoResult.ClockinInfoData clockinInfo;
  private String clockEndTime;
  /**
   * Comes from the intent with a default of 0 and is the date shown on a make-up card.
   */
  private long systemDate; // 当前系统时间
  /**
   * Holds the delayed share posted by onShareClick; its callbacks are removed in onDestroy.
   */
  private Handler handler = new Handler();

  /**
   * The outcome is shown to the user as a toast. Nothing is retried.
   */
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
      ToastUtils.showToast(getString(R.string.share_succ_text));
      // A shared card of a day not clocked in makes the clock-in up; its reward goes back to ClockIn.
      if (clockStatus == 0) {
        requestReportClockin(currStatus);
      }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
      ToastUtils.showToast(getString(R.string.share_fail_text));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
      ToastUtils.showToast(getString(R.string.cancel_share_text));
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.activity_clockin_share;
  }

  @Override
  public void setupStatusBar() {
    super.setupStatusBar();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // A missing extra gives -1, which skips both picture branches and sends -1 to the info request
    // until the server's status replaces it.
    currStatus = getIntent().getIntExtra("currStatus", -1);
    systemDate = getIntent().getLongExtra("systemDate", 0);
    ImmersionBar.with(this)
        .fitsSystemWindows(false)
        .statusBarColor(android.R.color.transparent)
        .statusBarDarkFont(false)
        .keyboardEnable(true)
        .init();

    Toolbar toolbar = findViewById(com.grow.beanfun.R.id.fztoolbar);
    TextView tvTitle = findViewById(com.grow.beanfun.R.id.fztoolbar_title);

    toolbar.setNavigationOnClickListener(v -> onBackClick(v));

    tvTitle.setText("分享");

    // The blurred background always uses the daytime image, whatever currStatus is.
    GlideFacade.with(this)
        .load(R.mipmap.icon_daytime_bg)
        .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 25, 25)))
        .into(imageBg);

    // Posted so the resize and image load run after the view is attached. Height is 0.4953125 of
    // the screen height, truncated: a 1920 px screen gives 951 px.
    imagePic.post(new Runnable() {
      @Override
      public void run() {
        int screenHeight = DisplayUtils.INSTANCE.getScreenHeight();
        int height = (int) (screenHeight * 0.4953125f);

        Log.d(tag, "screenHeight: " + screenHeight + "  height: " + height);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imagePic.getLayoutParams();
        params.height = height;
        imagePic.setLayoutParams(params);

        // Only types 0 and 1 load a picture; any other value leaves the view unset.
        if (currStatus == 0) {
          ImageLoaderProxy.getInstance()
              .displayImage(context, R.mipmap.icon_daytime_pic, imagePic,
                  new RoundedCornersCenterCropTransformation(DisplayUtils.INSTANCE.dp2px(10)));
        } else if (currStatus == 1) {
          ImageLoaderProxy.getInstance()
              .displayImage(context, R.mipmap.icon_night_pic, imagePic,
                  new RoundedCornersCenterCropTransformation(DisplayUtils.INSTANCE.dp2px(10)));
        }
      }
    });

    String url = AppConfig3.INSTANCE.getDownloadUrl();
    // Renders the app download URL as a 75 dp square QR code into imageQRCode after the view is
    // attached.
    imageQRCode.post(new Runnable() {
      @Override
      public void run() {
        QrCodeUtils.createQRImage(DisplayUtils.INSTANCE.dp2px(75), DisplayUtils.INSTANCE.dp2px(75), url, imageQRCode);
      }
    });

    // Debounced so a quick double tap opens one dialog, not two.
    llWechatShare.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onPreventDoubleClick(View v) {
        showShareDialog();
      }
    });

    // Sent last, so the views it fills are already bound and styled when the response is handled.
    requestClockinInfo(currStatus);
  }

  private void onBackClick(View v) {
    onBackPressed();
  }

  /**
   * Turns any failure into a result with code 404, so handleReportResult shows its failure toast;
   * the Throwable is dropped.
   */
  private void onReportError(Throwable e) throws Exception{
    ReportClockinResult result = new ReportClockinResult();
    result.setCode(404);

    handleReportResult(result);
  }

  /**
   * The 404 code makes updateClockinInfo change nothing, so the card keeps its layout defaults on
   * a failed request.
   */
  private void onClockinInfoError(Throwable e) throws Exception {
    ClockinInfoResult result = new ClockinInfoResult();
    result.setCode(404);

    updateClockinInfo(result);
  }

  private void requestReportClockin(int status) {
    // The subscription is passed to addDisposable; both outcomes end in handleReportResult.
    addDisposable(SportRepo.INSTANCE.reportClockin(status)
        .subscribe(new Consumer<ReportClockinResult>() {
          @Override
          public void accept(ReportClockinResult result) throws Exception {
            handleReportResult(result);
          }
        }, (Throwable e) -> onReportError(e)));
  }

  private void requestClockinInfo(int status) {
    addDisposable(SportRepo.INSTANCE.getClockinInfo(status)
        .subscribe(new Consumer<ClockinInfoResult>() {
          @Override
          public void accept(ClockinInfoResult info) throws Exception {
            updateClockinInfo(info);
          }
        }, (Throwable e) -> onClockinInfoError(e)));
  }

  /**
   * Rotates the view through eleven keyframes alternating between -angle and +angle every tenth of
   * the duration and ending at 0. With angle 12 and 1000 ms, the view is at -12 degrees at 100 ms,
   * +12 at 200 ms, and so on to -12 at 900 ms, then back to 0 at 1000 ms.
   */
  private void startShakeAnimation(View view, float angle, long duration) {
    Keyframe keyframe1 = Keyframe.ofFloat(0f, 0f);
    Keyframe keyframe2 = Keyframe.ofFloat(0.1f, -angle);
    Keyframe keyframe3 = Keyframe.ofFloat(0.2f, angle);
    Keyframe keyframe4 = Keyframe.ofFloat(0.3f, -angle);
    Keyframe keyframe5 = Keyframe.ofFloat(0.4f, angle);
    Keyframe keyframe6 = Keyframe.ofFloat(0.5f, -angle);
    Keyframe keyframe7 = Keyframe.ofFloat(0.6f, angle);
    Keyframe keyframe8 = Keyframe.ofFloat(0.7f, -angle);
    Keyframe keyframe9 = Keyframe.ofFloat(0.8f, angle);
    Keyframe keyframe10 = Keyframe.ofFloat(0.9f, -angle);
    Keyframe keyframe11 = Keyframe.ofFloat(1f, 0f);

    PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION, keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe6, keyframe7, keyframe8, keyframe9, keyframe10, keyframe11);
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder);
    animator.setDuration(duration);
    // Each call replaces this field, so onPause can cancel only the animator made most recently.
    shakeAnimator = animator;
    animator.addListener(new Animator.AnimatorListener() {
      // One flag per animator. ObjectAnimator.cancel calls onAnimationCancel before
      // onAnimationEnd, so the end handler sees the flag and does not restart a canceled animator.
      private boolean canceled;

      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Each finished run schedules the next one after a 5 s delay, so the shake repeats
        // until it is canceled.
        if (canceled) {
          return;
        }
        // The start delay stays on the animator, so every run after the first waits 5 s, while the
        // first run starts at once.
        animation.setStartDelay(5000);
        animation.start();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        canceled = true;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });

    animator.start();
  }

  /**
   * For a day not yet clocked in, rewrites the card as a make-up card (label, date, and the end
   * time from clockinInfo), then waits 500 ms before the snapshot so the changed views can be laid
   * out and drawn. Otherwise it shares the card as loaded.
   */
  private void onShareClick(int type) {
    int clockStatus = this.clockStatus;
    if (clockStatus == 0) {
      long date = systemDate;
      // A status other than 0 or 1 leaves the label as it was and uses systemDate unchanged.
      if (clockinInfo.getStatus() == 0) {
        tvText01.setText("今日早起");
      } else if (clockinInfo.getStatus() == 1) {
        tvText01.setText("今日早睡");
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, so a sleep card shows the day before systemDate.
        date = date - 24 * 60 * 60 * 1000;//减一天
      }

      String day = DateUtils.getDay(date);
      String yearMonth = DateUtils.getYearMonth(date);

      tvClockinDay.setText(day);
      tvClockinYearMonth.setText(yearMonth);
      tvText01.setVisibility(View.VISIBLE);
      tvClockinTime.setText(clockinInfo.getClockEndTime());

      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          shareToWechat(type);
        }
      }, 500);
    } else {
      shareToWechat(type);
    }
  }

  private void shareToWechat(int type) {
    // The snapshot is taken from constraintLayout, so only what sits inside that layout appears in
    // the shared image.
    Bitmap bitmap = BitmapUtils.saveBitmapFile(context, constraintLayout);
    ShareAction shareAction = new ShareAction(this);
    UMImage imagecontent = new UMImage(this, bitmap);
    // The same bitmap serves as both the shared image and its thumbnail.
    UMImage thumb = new UMImage(this, bitmap);
    imagecontent.setThumb(thumb);

    // Type 1 goes to a WeChat chat; any other value from the dialog goes to WeChat Moments.
    if (type == 1) {
      shareAction.withMedia(imagecontent)
          .setPlatform(SHARE_MEDIA.WEIXIN)
          .setCallback(shareListener)
          .share();
    } else {
      shareAction.withMedia(imagecontent)
          .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
          .setCallback(shareListener)
          .share();
    }

  }

  private void showShareDialog() {
    // A new dialog is made on every tap, and the field keeps only the latest one.
    shareDialog = WechatShareDialog.newInstance();
    shareDialog.setOnShareClickListener(new WechatShareDialog.ShareClickListener() {
      @Override
      public void onShareClick(int shareType) {
        ClockInShareActivity.this.onShareClick(shareType);
      }
    });
    shareDialog.show(getSupportFragmentManager(), "ShareFragmentDialog");
  }

  /**
   * Acts only on code 0 with non-null data; error results, including the 404 built by
   * onClockinInfoError, leave views and state unchanged. Clock status 1 fills the date, time and
   * day count; any other status blanks the date fields and hides the counter.
   */
  private void updateClockinInfo(ClockinInfoResult info) {
    if (info.getCode() == 0) {
      ClockinInfoResult.ClockinInfoData data = info.getData();

      if (data != null) {
        clockinInfo = data;
        currStatus = data.getStatus();

        if (data.getStatus() == 0) {
          tvText03.setText("我在用玩呗记录早起时间");
        } else {
          tvText03.setText("我在用玩呗记录早睡时间");
        }

        clockStatus = data.getClockStatus();
        clockEndTime = data.getClockEndTime();

        if (data.getClockStatus() == 1) {

          // A clock time of 0 skips the date and time fields, which keep their previous text, but
          // the day counter is still shown.
          if (data.getClockTime() != 0) {
            String day = DateUtils.getDay(data.getClockTime());
            String yearMonth = DateUtils.getYearMonth(data.getClockTime());

            tvClockinDay.setText(day);
            tvClockinYearMonth.setText(yearMonth);
            tvText01.setVisibility(View.VISIBLE);

            if (data.getStatus() == 0) {
              tvText01.setText("今日早起");
            } else if (data.getStatus() == 1) {
              tvText01.setText("今日早睡");
            }

            tvClockinTime.setText(DateUtils.getHourMinute(data.getClockTime()));
          }

          tvText02.setVisibility(View.VISIBLE);
          llDays.setVisibility(View.VISIBLE);
          // getSum is shown as the number of days, for example 7 becomes "7".
          tvDays.setText(String.valueOf(data.getSum()));
        } else {

          tvClockinDay.setText("");
          tvClockinYearMonth.setText("");
          tvText01.setVisibility(View.GONE);
          tvClockinTime.setText("");

          tvText02.setVisibility(View.GONE);
          llDays.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Code 0 with data toasts the formatted reward, returns it as the "currency" extra with
   * RESULT_OK and finishes. Code 0 with null data does nothing. Any other code, including 404 from
   * onReportError, toasts a failure and the screen stays open.
   */
  private void handleReportResult(ReportClockinResult result) {
    if (result.getCode() == 0) {
      ReportClockinResult.ReportClockinData data = result.getData();
      if (data != null) {
        String currency = GoldcoinUtils.getSpecialFloat(data.getCurrency());
        Toast.makeText(context, "补打卡成功 + " + currency + "金币", Toast.LENGTH_LONG).show();

        Intent data1 = new Intent();
        data1.putExtra("currency", currency);
        setResult(Activity.RESULT_OK, data1);
        finish();
      }
    } else {
      ToastUtils.showToast("补打卡失败");
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Builds a new animator on every resume: a 12-degree shake lasting 1000 ms that repeats every
    // 5 s.
    startShakeAnimation(llWechatShare, 12, 1000);
  }

  @Override
  public void onPause() {
    super.onPause();

    if (shakeAnimator != null) {
      // Canceling sets that animator's flag, so its end callback does not schedule another run
      // while the screen is paused.
      shakeAnimator.cancel();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (handler != null) {
      // Drops a share still waiting in its 500 ms delay, so it cannot snapshot and share from a
      // destroyed activity.
      handler.removeCallbacksAndMessages(null);
    }
  }
}
