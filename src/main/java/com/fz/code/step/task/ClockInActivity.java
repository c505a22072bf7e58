/*
 * Drives a check-in screen for a morning-rise (status 0) and an early-sleep (status 1) clock-in.
 * initData wires the switches, long press and button, then calls loadConfig, which reads the
 * server time. That time picks status 0 or 1, and loadClockinInfo fetches that status's info.
 * handleClockinInfo turns the result into theme, tip text, clocked-in details and a button mode
 * kept in btnStatus. The button reports a clock-in or a video doubling, or opens the sleep-task
 * screen, and each success reloads the info. In countdown mode a java.util.Timer sends one message
 * per second to a main-thread Handler, which updates the label and calls loadConfig again at zero.
 */
package com.fz.code.step.task;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.fz.code.R;
import com.fz.code.ad.AdExKt;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.MaoBean;
import com.fz.code.repo.bean.sport.ClockinInfoResult;
import com.fz.code.repo.bean.sport.ConfigResult;
import com.fz.code.repo.bean.sport.ReportClockinResult;
import com.fz.code.repo.bean.sport.ReportClockinVideoResult;
import com.fz.code.ui.abcmain.HomeActivity;
import com.gyf.immersionbar.ImmersionBar;

import app.util2.DateUtils;
import app.util2.DisplayUtils;
import app.util2.GoldcoinUtils;
import app.util2.SportMoneyPrefs;
import app.util2.ToastUtils;
import app.ui.view.DebouncedClickListener;
import app.ui.view.RoundedCornersCenterCropTransformation;
import app.image.loader.ImageLoaderProxy;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 打卡中心界面
 */
public class ClockInActivity extends BaseActivity {
    @BindView(com.grow.beanfun.R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_day)
    public TextView tvDay;
    @BindView(R.id.image_bg)
    public ImageView imageBg;
    @BindView(com.grow.beanfun.R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_daytime_switch)
    public TextView tvDaytimeSwitch;
    @BindView(R.id.tv_night_switch)
    public TextView tvNightSwitch;
    @BindView(R.id.constraint_layout_thumb)
    public ConstraintLayout constraintLayoutThumb;
    @BindView(R.id.image_thumb)
    public ImageView imageThumb;

    @BindView(R.id.ll_date)
    public LinearLayout llDate;
    @BindView(R.id.tv_clockin_title)
    public TextView tvClockinTitle;
    @BindView(R.id.tv_clockin_day)
    public TextView tvClockinDay;
    @BindView(R.id.tv_clockin_year_month)
    public TextView tvClockinYearMonth;
    @BindView(R.id.tv_text01)
    public TextView tvText01;
    @BindView(R.id.tv_clockin_time)
    public TextView tvClockinTime;
    @BindView(R.id.tv_text02)
    public TextView tvText02;
    @BindView(R.id.ll_days)
    public LinearLayout llDays;
    @BindView(R.id.tv_days)
    public TextView tvDays;
    @BindView(R.id.tv_clockin_dayweek)
    public TextView tvClockinDayweek;
    @BindView(R.id.tv_clockin)
    public TextView tvClockin;

    /**
     * Request code for the share screen; onActivityResult reloads the info only for results
     * carrying this code.
     */
    private final int requestCode = 100;
    private int status = -1;//0是今日早起 1是今日早睡
    private int clockStatus = -1;//0是未打卡 1是已打卡
    private int btnStatus = -1;//按钮的状态 0、1:打卡 2:分享视频翻倍 3:去创建早睡任务 4:按钮倒计时中
    /**
     * Server time from the config call; it drives the date labels and is passed to the share
     * screen.
     */
    private long systemDate;
    /**
     * Last non-empty button label from the server; the countdown text is built as this label plus
     * the remaining time.
     */
    private String btnText;
    /**
     * hours, minutes and seconds hold the remaining countdown; handleClockinInfo sets them,
     * decrementCountdown lowers them, and the handler stops at 0:00:00.
     */
    private long hours = 0;
    private long minutes = 0;
    private long seconds = 0;
    /**
     * Null means no countdown is running; handleClockinInfo creates a new Timer before calling
     * startCountdown, and stopTimers sets it back to null.
     */
    private Timer countdownTimer;
    /**
     * Read from the "isBackToHome" intent extra; when true, both back paths also start
     * HomeActivity.
     */
    private boolean backToHome = false;

    /**
     * Kept so onDestroy can cancel a running fade.
     */
    private ObjectAnimator dayAnimator;
    private ObjectAnimator nightAnimator;


    @Override
    public int getLayoutId() {
        return R.layout.activity_clockin;
    }

    /**
     * 停止定时器
     */
    private void stopTimers() {
        // Nulling the field matters because startCountdown only schedules on a non-null timer, and
        // a cancelled Timer refuses new tasks.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Passing null drops every pending tick message and the delayed one-second reload posted
        // in handleClockinInfo, so neither fires after a mode switch or destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 清空按钮文字
     */
    private void clearButtonText() {
        tvClockin.setText("");
    }

    /**
     * 倒计时减少1秒
     */
    private void decrementCountdown() {
        // Borrows from the next unit up: 1:00:00 becomes 0:59:59 and 0:10:00 becomes 0:09:59;
        // hours never drop below 0.
        seconds--;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                hours--;
                minutes = 59;
                if (hours < 0) {
                    hours = 0;
                }
            }
        }
    }

    /**
     * 格式化输入的时间为两位数字 不足两位时前面补0
     **/
    private String formatTwoDigits(long timeUnit) {
        // 7 gives "07" and 12 gives "12", so the label always reads HH:MM:SS for values from 0 to
        // 59.
        if (timeUnit >= 10) {
            return timeUnit + "";
        } else {
            return "0" + timeUnit;
        }
    }

    /**
     * Timer tasks run on a background thread, so each tick is sent here to update views on the
     * thread that created the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 1 is the only message sent, one per tick from startCountdown.
            if (msg.what == 1) {
                decrementCountdown();
                // The decrement comes before the display, so the first tick, which fires
                // immediately, already shows one second less; with label "X" and 0:05:10 set, it
                // shows "X 00:05:09".
                tvClockin.setText(btnText + " " + formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds));
                // At zero the timer is dropped and loadConfig re-reads the server time, which
                // picks day or night again and refetches the info, so the button leaves mode 4.
                if (hours == 0 && minutes == 0 && seconds == 0) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                    tvClockin.setText("立即打卡");
                    loadConfig();
                }
            }
        }
    };

    /**
     * 倒计时定时器
     **/
    private void startCountdown() {
        // Each run only posts a tick message; all state changes happen on the handler's thread.
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        if (countdownTimer != null) {
            // First tick at delay 0, then one every 1000 ms.
            countdownTimer.schedule(refreshTask, 0, 1000);
        }
    }

    /**
     * The result goes to handleClockinInfo; a failure goes to onClockinInfoFailed.
     */
    private void loadClockinInfo(int status) {
        addDisposable(SportRepo.INSTANCE.getClockinInfo(status)
                .subscribe(this::handleClockinInfo, this::onClockinInfoFailed));
    }

    /**
     * The error becomes a code-404 result, and handleClockinInfo acts only on code 0, so the
     * screen stays as it was.
     */
    private void onClockinInfoFailed(Throwable throwable) throws Exception {
        ClockinInfoResult clockinInfoResult = new ClockinInfoResult();
        clockinInfoResult.setCode(404);
        handleClockinInfo(clockinInfoResult);
    }

    /**
     * Acts only on code 0 with non-null data, applying theme and tip, then the clocked-in details,
     * then the button mode; any other result changes nothing, including earlier timers.
     */
    private void handleClockinInfo(ClockinInfoResult clockinInfoResult) {
        if (clockinInfoResult.getCode() == 0) {
            //获取数据
            ClockinInfoResult.ClockinInfoData data = clockinInfoResult.getData();
            if (data != null) {
                // Sleep task code, later passed as the "taskCode" extra to SleepActivity when the
                // button is in mode 3.
                taskCode = data.getTaskSleep();
                //0是今日早起 1是今日早睡
                status = data.getStatus();
                if (data.getStatus() == 0) {
                    showDaytimeTheme();
                    // The tip depends on the clock state: a not-yet-clocked screen shows the time
                    // window, a clocked one the share hint.
                    if (data.getClockStatus() == 0) {
                        tvTip.setText("每天05:00-09:00为早起打卡时间");
                    } else {
                        tvTip.setText("长按图片分享给好友");
                    }
                } else if (data.getStatus() == 1) {
                    showNightTheme();
                    if (data.getClockStatus() == 0) {
                        tvTip.setText("每天20:00-23:00为早睡打卡时间");
                    } else {
                        tvTip.setText("长按图片分享给好友");
                    }
                }
                //0是未打卡 1是已打卡
                clockStatus = data.getClockStatus();
//设置标题文案  更新标题文字内容
                if (!TextUtils.isEmpty(data.getTitle())) {
                    tvClockinTitle.setText(data.getTitle());
                }
                //1已打卡
                if (data.getClockStatus() == 1) {
//设置已经打卡的时间  更新日期和时间文本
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
                        String hourMinute = DateUtils.getHourMinute(data.getClockTime());
                        tvClockinTime.setText(hourMinute);
                    }
                    tvText02.setVisibility(View.VISIBLE);
                    llDays.setVisibility(View.VISIBLE);
//设置为第几天(达人) 更新打卡天数
                    tvDays.setText(data.getSum() + "");
                } else {
// 如果未打卡 清空相关内容
                    tvClockinDay.setText("");
                    tvClockinYearMonth.setText("");
                    tvText01.setVisibility(View.GONE);
                    tvClockinTime.setText("");
                    tvText02.setVisibility(View.GONE);
                    llDays.setVisibility(View.GONE);
                }
                // btnStatus is stored even when btnText is empty, so a click follows the new mode
                // while the label keeps its old text.
                btnStatus = data.getBtnStatus();
//更新打卡按钮状态
                if (!TextUtils.isEmpty(data.getBtnText())) {
                    btnText = data.getBtnText();
                    switch (data.getBtnStatus()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            tvClockin.setText(data.getBtnText());
                            // mutate() gives this view its own drawable state, so the alpha change
                            // does not reach other views sharing the same background.
                            tvClockin.getBackground().mutate().setAlpha(255);
                            tvClockin.setClickable(true);
                            tvClockin.setEnabled(true);
                            break;
                        case 4:
// 开始按钮倒计时
                            tvClockin.setText(data.getBtnText());
                            // 255 * 0.6 truncates to 153, dimming the disabled button to 60
                            // percent.
                            tvClockin.getBackground().mutate().setAlpha((int) (255 * 0.6f));
                            tvClockin.setClickable(false);
                            tvClockin.setEnabled(false);
                            // The gap from getGapTamp is split into hours, minutes and seconds by
                            // DateUtils and becomes the starting point of the countdown.
                            hours = DateUtils.getHour(data.getGapTamp());
                            minutes = DateUtils.getMinute(data.getGapTamp());
                            seconds = DateUtils.getSecond(data.getGapTamp());
                            Log.d(tag, "hour: " + hours + "  minute: " + minutes + "  second: " + seconds);
//倒计时已结束 1秒后重新获取打卡信息
                            if (hours == 0 && minutes == 0 && seconds == 0) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Uses the status field as it is when the delay ends, not
                                        // the one captured here.
                                        loadClockinInfo(status);
                                    }
                                }, 1000);
                            } else {
                                tvClockin.setText(data.getBtnText() + " " + formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds));
                                // Any running timer is cancelled and a fresh one created, because
                                // startCountdown schedules only on an existing timer.
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                }
                                countdownTimer = new Timer();
                                startCountdown();//开始倒计时
                            }
                            break;
                        default:
                            break;
                    }
                }
            }


        }
    }

    /**
     * Asks the config endpoint for the "systemDate" key; handleConfig reads the server time from
     * the reply.
     */
    private void loadConfig() {
        addDisposable(SportRepo.INSTANCE.getConfig("systemDate")
                .subscribe(this::handleConfig, this::onConfigFailed));
    }

    /**
     * Turned into a code-404 result, so no clock-in info is requested; an error toast is shown.
     */
    private void onConfigFailed(Throwable throwable) throws Exception {
        ConfigResult result = new ConfigResult();
        result.setCode(404);
        result.setMessage("请求错误");
        ToastUtils.showToast("请求错误");
        handleConfig(result);
    }

    /**
     * Server time between 05:00 and 17:00 selects status 0, any other time status 1; for example
     * 08:00 loads the morning info and 21:00 the night info.
     */
    private void handleConfig(ConfigResult configResult) {
        if (configResult.getCode() == 0) {
            //获取数据
            ConfigResult.ConfigData data = configResult.getData();
            if (data != null) {
                systemDate = data.getSystemDate();
                boolean isDaytime = DateUtils.isCurrentInTimeScope(systemDate, 5, 0, 17, 0);
                Log.d(tag, "isDaytime: " + isDaytime);
                tvDate.setText(DateUtils.getYearMonthDay(systemDate));
                tvDay.setText(DateUtils.getDayOfWeek(systemDate));
                if (isDaytime) {
                    status = 0;
                } else {
                    status = 1;
                }
                loadClockinInfo(status);
            }
        }
    }

    private void handleReportAds(MaoBean maoBean) {
        if (maoBean.getStatus() == 200) {
            Log.d(tag, "handlerReportAds: 广告上报成功");
        } else {
            Log.d(tag, "handlerReportAds: 广告上报失败");
        }
    }

    /**
     * Set from getTaskSleep in handleClockinInfo; null until the first successful info load.
     */
    private String taskCode;

    /**
     * 打卡
     */
    private void reportClockin(int status) {
        // The server decides reward and validity; the reply goes to handleReportClockin, a failure
        // to onReportClockinFailed.
        addDisposable(SportRepo.INSTANCE.reportClockin(status)
                .subscribe(this::handleReportClockin, this::onReportClockinFailed));
    }

    /**
     * The error becomes a code-404 result, so the user sees the clock-in failure toast.
     */
    private void onReportClockinFailed(Throwable throwable) throws Exception {
        ReportClockinResult result = new ReportClockinResult();
        result.setCode(404);
        handleReportClockin(result);
    }

    /**
     * On success it toasts the coins and reloads the info so the button moves to its next mode;
     * code 0 with null data does nothing.
     */
    private void handleReportClockin(ReportClockinResult reportClockinResult) {
        if (reportClockinResult.getCode() == 0) {
            //获取数据
            ReportClockinResult.ReportClockinData data = reportClockinResult.getData();
            if (data != null) {
                ToastUtils.showLongToast("打卡成功 +" + GoldcoinUtils.getSpecialFloat(data.getCurrency()) + "金币");
                loadClockinInfo(status);
            }

        } else {
            ToastUtils.showToast("打卡失败");
        }

    }

    /**
     * 分享视频翻倍
     */
    private void reportClockinVideo(int type) {
        // The click handler passes the current day/night status as the type.
        addDisposable(SportRepo.INSTANCE.reportClockinVideo(type)
                .subscribe(this::handleReportClockinVideo, this::onReportClockinVideoFailed));
    }

    private void onReportClockinVideoFailed(Throwable throwable) throws Exception {
        ReportClockinVideoResult result = new ReportClockinVideoResult();
        result.setCode(404);
        handleReportClockinVideo(result);
    }

    /**
     * Same flow as handleReportClockin: a coin toast and a reload on success, a failure toast for
     * any non-zero code.
     */
    private void handleReportClockinVideo(ReportClockinVideoResult reportClockinVideoResult) {
        if (reportClockinVideoResult.getCode() == 0) {
            //获取数据
            ReportClockinVideoResult.ReportClockinVideoData data = reportClockinVideoResult.getData();
            if (data != null) {
                ToastUtils.showLongToast("翻倍成功 +" + GoldcoinUtils.getSpecialFloat(data.getCurrency()) + "金币");
                loadClockinInfo(status);
            }
        } else {
            ToastUtils.showToast("翻倍失败");
        }


    }

    /**
     * 设置日间样式
     **/
    private void showDaytimeTheme() {
        // Applies the daytime views, then fades the background alpha from 0.3 to 1 over one second
        // at a constant rate; each call makes a new animator and keeps only the latest.
        applyDaytimeStyle();
        dayAnimator = ObjectAnimator.ofFloat(imageBg, "alpha", 0.3f, 1f);
        dayAnimator.setDuration(1000);
        dayAnimator.setInterpolator(new LinearInterpolator());
        dayAnimator.start();
    }

    /**
     * 设置夜间样式
     **/
    private void showNightTheme() {
        // Night counterpart of showDaytimeTheme, with the same one-second 0.3-to-1 fade.
        applyNightStyle();
        nightAnimator = ObjectAnimator.ofFloat(imageBg, "alpha", 0.3f, 1f);
        nightAnimator.setDuration(1000);
        nightAnimator.setInterpolator(new LinearInterpolator());
        nightAnimator.start();
    }

    /**
     * 应用白天模式样式
     */
    private void applyDaytimeStyle() {
        // In day theme only the day switch is shown, and tapping it loads the night info (status
        // 1), so the visible switch leads to the other mode.
        tvDaytimeSwitch.setVisibility(View.VISIBLE);
        tvNightSwitch.setVisibility(View.GONE);
        llDate.setBackgroundResource(R.drawable.shape_white_corner_10);
        constraintLayoutThumb.setBackgroundResource(R.drawable.shape_white_corner_10);
        imageBg.setBackgroundResource(R.mipmap.icon_daytime_bg);
        // The thumbnail is loaded with 10 dp rounded corners and center crop.
        ImageLoaderProxy.getInstance().displayImage(context, R.mipmap.icon_daytime_pic, imageThumb, new RoundedCornersCenterCropTransformation(DisplayUtils.INSTANCE.dp2px(10f)));
    }

    /**
     * 应用夜间模式样式
     */
    private void applyNightStyle() {
        tvDaytimeSwitch.setVisibility(View.GONE);
        tvNightSwitch.setVisibility(View.VISIBLE);
        llDate.setBackgroundResource(R.drawable.clockin_night_date_bg);
        constraintLayoutThumb.setBackgroundResource(R.drawable.shape_clockin_night);
        imageBg.setBackgroundResource(R.mipmap.icon_night_bg);
        // Same 10 dp rounded-corner transform as in day style, with the night picture.
        ImageLoaderProxy.getInstance().displayImage(context, R.mipmap.icon_night_pic, imageThumb, new RoundedCornersCenterCropTransformation(DisplayUtils.INSTANCE.dp2px(10f)));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the share screen reloads the info; the "currency" extra is only
        // logged.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                String currencyStr = data.getStringExtra("currency");
                if (!TextUtils.isEmpty(currencyStr)) {
                    Log.d(tag, "onActivityResult  currencyStr: " + currencyStr);
                }
            }
            loadClockinInfo(status);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the animators and timers ensures no fade, tick or delayed reload touches
        // views after destroy.
        super.onDestroy();
        if (dayAnimator != null) {
            dayAnimator.cancel();
        }
        if (nightAnimator != null) {
            nightAnimator.cancel();
        }
        stopTimers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen here; HomeActivity is started first when backToHome is
        // set, and the ad step runs only when the common switch code is 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backToHome) {
                Intent intent = new Intent(this, HomeActivity.class);
                // Needed so the home screen starts even as this activity finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            if (AdExKt.getCommonSwitchCode() == 1) {
                showMainDakAdIfNeeded();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
        // Content is drawn under a transparent status bar with light icons, because
        // fitsSystemWindows is false.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(android.R.color.transparent)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d(tag, "initView: " + Resources.getSystem().getDisplayMetrics().density + " " + Resources.getSystem().getDisplayMetrics().widthPixels);


        Toolbar toolbar = findViewById(com.grow.beanfun.R.id.fztoolbar);
        toolbar.setNavigationOnClickListener(this::onBackNavigationClick);
        backToHome = getIntent().getBooleanExtra("isBackToHome", false);
        Log.d(tag, "isBackToHome: " + backToHome);
        // post runs after the view is laid out, so the layout params and screen sizes can be used.
        imageThumb.post(new Runnable() {
            @Override
            public void run() {
                boolean hasNavBar = ImmersionBar.hasNavigationBar(ClockInActivity.this);
                int screenHeight = DisplayUtils.INSTANCE.getScreenHeight();

                int visibleScreenHeight;
                if (hasNavBar) {
                    int navBarHeight = ImmersionBar.getNavigationBarHeight(ClockInActivity.this);
                    visibleScreenHeight = screenHeight - navBarHeight;
                } else {
                    visibleScreenHeight = screenHeight;
                }
                // 48.75 percent of the visible height; for example a 2340 px screen with a 126 px
                // navigation bar gives 2214 px and a thumbnail 1079 px tall.
                int targetHeight = (int) (0.4875f * visibleScreenHeight);
                //设置高度和内边距
                ViewGroup.LayoutParams layoutParams = imageThumb.getLayoutParams();
                layoutParams.height = targetHeight;
                imageThumb.setLayoutParams(layoutParams);
                imageThumb.setPadding(DisplayUtils.INSTANCE.dp2px(3f), DisplayUtils.INSTANCE.dp2px(3f), DisplayUtils.INSTANCE.dp2px(3f), DisplayUtils.INSTANCE.dp2px(3f));
                // Day style is the default look until the first info response picks a theme.
                applyDaytimeStyle();
            }
        });
//日间模式按钮
        tvDaytimeSwitch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onPreventDoubleClick(View v) {
                clearButtonText();
                stopTimers();
                tvDaytimeSwitch.setVisibility(View.GONE);
                tvNightSwitch.setVisibility(View.VISIBLE);
                loadClockinInfo(1);
            }
        });
        //夜间模式按钮
        tvNightSwitch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onPreventDoubleClick(View v) {
                clearButtonText();
                stopTimers();
                tvNightSwitch.setVisibility(View.GONE);
                tvDaytimeSwitch.setVisibility(View.VISIBLE);
                loadClockinInfo(0);
            }
        });
        //长按事件监听
        constraintLayoutThumb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clockStatus == 1) {
                    Log.d(tag, "currStatus: " + status);
                    Intent intent = new Intent(context, ClockInShareActivity.class);
                    intent.putExtra("currStatus", status);
                    intent.putExtra("systemDate", systemDate);
                    startActivityForResult(intent, requestCode);
                }
                return false;
            }
        });
        tvClockin.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onPreventDoubleClick(View v) {
                // -1 means no info has been loaded yet, so the click is ignored.
                if (btnStatus == -1) {
                    return;
                }
                switch (btnStatus) {
                    case 0:
//正常打卡
                        if (status != -1) {
                            reportClockin(status);
                        }
                        break;
                    case 1:
//打卡
                        reportClockin(status);
                        break;
                    case 2:
//分享视频翻倍
                        reportClockinVideo(status);
                        break;
                    case 3:
//去创建睡眠任务
                        Intent intent = new Intent(context, SleepActivity.class);
                        intent.putExtra("taskCode", taskCode);
                        intent.putExtra("from", ClockInActivity.class.getSimpleName());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        loadConfig();

    }

    /**
     * Toolbar back: like the back key it may start HomeActivity, but it runs the ad step
     * regardless of the switch code and then uses onBackPressed.
     */
    private void onBackNavigationClick(View v) {
        if (backToHome) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        showMainDakAdIfNeeded();
        onBackPressed();

    }

    private void placeholderAdHook() {
        // Intentionally empty.
    }

    /**
     * Tracks ad showings per calendar day: a new date resets the count to 1, and on the same date
     * the count rises only while below 2. The trailing step therefore runs at most twice a day; a
     * third back on the same day leaves the count at 2.
     */
    private void showMainDakAdIfNeeded() {
        String currDate = DateUtils.getYearMonthDay();
        String saveShowMainDakAdDate = SportMoneyPrefs.INSTANCE.getShowMainDakAdDate();
        Log.d(tag, "currDate: " + currDate + "  saveShowMainDakAdDate: " + saveShowMainDakAdDate);
        if (currDate.equals(saveShowMainDakAdDate)) {
//同一天
            int showMainDakCount = SportMoneyPrefs.INSTANCE.getShowMainDakCount();
            if (showMainDakCount < 2) {
                SportMoneyPrefs.INSTANCE.setShowMainDakCount(showMainDakCount + 1);
                placeholderAdHook();
            }
        } else {
//不是同一天，状态重置
            SportMoneyPrefs.INSTANCE.setShowMainDakAdDate(currDate);
            SportMoneyPrefs.INSTANCE.setShowMainDakCount(1);

            placeholderAdHook();
        }
    }
}
