/*
 * Screen for a sleep task. It first shows a cached sleep status, then replaces it with the status
 * from the server. One status button starts or ends sleep: a click reads the last server status,
 * starts or stops the SleepView animation, and reports the action. A successful report reloads the
 * status; when currency was earned, it also reports task completion by id or code and shows a
 * reward dialog. Each request's error becomes a result with code 404 that goes to the same handler
 * as a success. Leaving by the toolbar or the back key can reopen the home screen, and it counts
 * toward a limit of two sleep-ad shows per day.
 */
package com.fz.code.step.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.code.R;
import com.fz.code.ad.AdExKt;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.BaseResult;
import com.fz.code.repo.bean.MaoBean;
import com.fz.code.repo.bean.sport.ReportSleepResult;
import com.fz.code.repo.bean.sport.SleepInfoResult;
import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.ui.dialog.reward.GoldRewardDialog;
import com.fz.code.ui.user.AuthorizeActivity;
import com.fz.code.widget.SleepView;
import com.gyf.immersionbar.ImmersionBar;

import app.glide.PrivacyConfig;
import app.util2.EventTracker;
import app.util2.DateUtils;
import app.util2.ToastUtils;
import app.util2.UserSession;
import app.util2.SportMoneyPrefs;
import app.stats.NotificationStats;

public class SleepActivity extends BaseActivity {

    @BindView(R.id.sleep_view)
    public SleepView sleepView;
    @BindView(R.id.tv_sleep_status)
    public TextView   tvSleepStatus;
    /**
     * Set from the launching intent. After a rewarded report, the id is used if present, else the
     * code, else no completion is reported.
     */
    private String taskId;
    private String taskCode;
    /**
     * Last status from the server (0 to 3, as listed in the click handler). It stays -1 until the
     * first successful load, so clicks on the status button do nothing before then; the cached
     * status is never copied here.
     */
    private int    sleepStatus = -1;
    /**
     * True only when the last successful load returned status 0. It suppresses the too-short-sleep
     * toast after a report that earns zero currency.
     */
    private boolean sleepNow = false;
    /**
     * Set from the isBackToHome extra. When true, leaving this screen starts HomeActivity with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private boolean backToHome = false;

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(android.R.color.transparent)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sleep;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        taskId = getIntent().getStringExtra("taskId");
        taskCode = getIntent().getStringExtra("taskCode");
        backToHome = getIntent().getBooleanExtra("isBackToHome", false);
        Log.d(tag, "taskId: " + taskId + "  taskCode: " + taskCode + "  isBackToHome: " + backToHome);
        Toolbar toolbar = findViewById(com.grow.beanfun.R.id.fztoolbar);
        toolbar.setNavigationOnClickListener(v -> {
            onBackClick(v);
        });

        // Show the cached status until the server answers
        int savedStatus = SportMoneyPrefs.INSTANCE.getSleepStatus();
        // The cached value only sets the label and the animation; sleepStatus stays -1. A value
        // outside 0 to 3 leaves the layout as inflated.
        switch (savedStatus) {
            case 0:
                tvSleepStatus.setText("立即睡觉");
                sleepView.waitingSleep();
                break;
            case 1:
                tvSleepStatus.setText("晚上20:00开启");
                sleepView.waitingSleep();
                break;
            case 2:
                tvSleepStatus.setText("结束睡觉");
                sleepView.Sleeping();
                break;
            case 3:
                tvSleepStatus.setText("领取奖励");
                sleepView.waitingSleep();
                break;
        }

        loadSleepInfo();
    }

    private void loadSleepInfo() {
        // The subscription is registered through addDisposable, and both success and error end in
        // handleSleepInfo.
        addDisposable(SportRepo.INSTANCE.getSleepInfo().subscribe(result -> {
            handleSleepInfo(result);
        }, e -> {
            onSleepInfoError(e);
        }));
    }

    @OnClick({com.grow.beanfun.R.id.tv_rule, R.id.tv_sleep_status})
    public void viewClick(View view) {
        switch (view.getId()) {
            case com.grow.beanfun.R.id.tv_rule:
                SleepRuleDialog.newInstance().show(getSupportFragmentManager(), "RuleDialog");
                break;
            case R.id.tv_sleep_status:
                // Users without WeChat authorization go to AuthorizeActivity instead;
                // onWechatLogin reloads the status.
                if (UserSession.INSTANCE.getWechatAuthorized()){
                    // Switches on the server status, not the cached one, so nothing happens while
                    // it is still -1.
                    switch (sleepStatus) {
                        case 0:
                            // 0-立即睡觉  1-晚上20:00开启  2-结束睡觉  3-领取奖励
                            startSleepAnimation();
                            // Type 0 reports the start. The label changes before the request
                            // returns, and the reload after a success sets it again from the
                            // server.
                            reportSleepTask(0);
                            break;
                        case 1:
                            ToastUtils.showToast("晚上20:00之后才可以参加哦~");
                            break;
                        case 2:
                            // Statuses 2 and 3 both stop the animation and report type 1, so
                            // ending sleep and claiming the reward send the same request.
                            resetSleepButton();
                            reportSleepTask(1);
                            break;
                        case 3:
                            resetSleepButton();
                            reportSleepTask(1);
                            break;
                    }
                }else {
                    navigateTo(AuthorizeActivity.class);
                }
                break;
        }
    }

    private void resetSleepButton() {
        sleepView.endSleepBgAnimation();
        tvSleepStatus.setText("开始睡觉");
    }

    private void startSleepAnimation() {
        sleepView.startSleep(context);
        tvSleepStatus.setText("结束睡觉");
    }

    private void reportSleepTask(int type) {
        addDisposable(SportRepo.INSTANCE.reportSleepTask(type).subscribe(result -> {
            handleReportSleepResult(result);
        }, e -> {
            onReportSleepError(e);
        }));
    }

    private void reportCompleteTask(String taskId, String taskCode) {
        addDisposable(SportRepo.INSTANCE.reportCompleteTask(taskId, taskCode).subscribe(result -> {
            handleCompleteTaskResult(result);
        }, e -> {
            onCompleteTaskError(e);
        }));
    }

    private void handleCompleteTaskResult(BaseResult result) {
        result.getCode();
    }

    private void onCompleteTaskError(Throwable e) throws Exception {
        // Wraps any failure as a result with code 404 so the shared handler runs.
        BaseResult result = new BaseResult();
        result.setCode(404);
        handleCompleteTaskResult(result);
    }

    private void handleReportAds(MaoBean bean) {
        // Status 200 counts as success; any other status is logged as a failure.
        if (bean.getStatus() == 200) {
            Log.d(tag, "handlerReportAds: 广告上报成功");
        } else {
            Log.d(tag, "handlerReportAds: 广告上报失败");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: optionally reopens home, runs the sleep-ad check, then finishes the activity
        // here instead of passing the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backToHome) {
                Intent intent =  new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            showMainSleepAdIfNeeded();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleReportSleepResult(ReportSleepResult result) {
        // Code 0 means the report was accepted. The status is reloaded so the button matches the
        // server.
        if (result.getCode() == 0) {
            loadSleepInfo();
            // Example: currency 50 with taskId "t1" reports completion for "t1" with an empty
            // code, then shows the dialog with the text "50". With both extras empty, only the
            // dialog appears.
            if (result.getData().getCurrency() > 0){
                if (!TextUtils.isEmpty(taskId)){
                    reportCompleteTask(taskId, "");
                }else if (!TextUtils.isEmpty(taskCode)){
                    reportCompleteTask("", taskCode);
                }
                GoldRewardDialog.Companion.newInstance("" + result.getData().getCurrency()).show(getSupportFragmentManager(), "RewardDialog");
            }else if (!sleepNow){
                ToastUtils.showLongToast("睡眠时间太短无法获得收益");
            }
        } else {
            // Non-zero codes, including the 404 from onReportSleepError, show the result message
            // as a toast.
            ToastUtils.showToast(result.getMessage());
        }
    }

    private void onReportSleepError(Throwable e) throws Exception {
        ReportSleepResult result = new ReportSleepResult();
        result.setCode(404);
        result.setMessage("请求错误");
        handleReportSleepResult(result);
    }

    private void handleSleepInfo(SleepInfoResult result) {
        // Non-zero codes, including the 404 from onSleepInfoError, change nothing, so the cached
        // or previous status stays on screen.
        if (result.getCode() == 0) {
            SleepInfoResult.SleepInfoData data = result.getData();
            sleepStatus = data.getStatus();
            // Cached so the next launch can show this status before its own request returns.
            SportMoneyPrefs.INSTANCE.setSleepStatus(sleepStatus);
            int status = data.getStatus();
            switch (status) {
                case 0:
                    sleepNow = true;
                    tvSleepStatus.setText("立即睡觉");
                    sleepView.waitingSleep();
                    break;
                case 1:
                    sleepNow = false;
                    tvSleepStatus.setText("晚上20:00开启");
                    sleepView.waitingSleep();
                    break;
                case 2:
                    sleepNow = false;
                    tvSleepStatus.setText("结束睡觉");
                    sleepView.Sleeping();
                    break;
                case 3:
                    sleepNow = false;
                    tvSleepStatus.setText("领取奖励");
                    sleepView.waitingSleep();
                    break;
            }
        }
    }

    private void onSleepInfoError(Throwable e) throws Exception {
        SleepInfoResult result = new SleepInfoResult();
        result.setCode(404);
        result.setMessage("请求错误");
        handleSleepInfo(result);
    }

    /**
     * Same steps as the back key, but the screen closes through onBackPressed.
     */
    private void onBackClick(View view) {
        if (backToHome) {
            Intent intent =  new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        showMainSleepAdIfNeeded();
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //添加新的intent
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(tag, "---onNewIntent---: ");
        // Only an intent whose type extra is desktopSleep is tracked, and only after privacy
        // consent. The new intent is not passed to setIntent, so onResume and the ad check still
        // read the launching intent.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("type")) &&
                "desktopSleep".equals(intent.getStringExtra("type"))) {
            Log.d(tag, "desktopSleep onNewIntent: ");
            if (PrivacyConfig.INSTANCE.isAgreePrivacy()) {
                NotificationStats.onLongClickIconStart(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a desktopSleep launch logs the click event each time the screen
        // returns to the foreground.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) &&
                "desktopSleep".equals(getIntent().getStringExtra("type"))) {
            Log.d(tag, "desktopSleep onResume: ");
            EventTracker.INSTANCE.click(this, "desktop_sleep");
            if (PrivacyConfig.INSTANCE.isAgreePrivacy()) {
                NotificationStats.onLongClickIconStart(this);
            }
        }
    }

    /**
     * Read from the "from" extra at each ad check; any non-empty value skips the ad.
     */
    private String fromSource;

    private void showMainSleepAdIfNeeded() {
        fromSource = getIntent().getStringExtra("from");
        // Ads need common switch code 1 and no "from" extra. The show count is kept per calendar
        // day in SportMoneyPrefs.
        if (AdExKt.getCommonSwitchCode() == 1 && TextUtils.isEmpty(fromSource)) {
            String currDate = DateUtils.getYearMonthDay();
            String saveShowMainSleepAdDate = SportMoneyPrefs.INSTANCE.getShowMainSleepAdDate();
            Log.d(tag, "currDate: " + currDate + "  saveShowMainSleepAdDate: " + saveShowMainSleepAdDate);
            // Example: on a new date the counter is set to 1 and the ad shows. On the same date, a
            // count of 1 shows again and becomes 2, and a count of 2 shows nothing more that day.
            if (currDate.equals(saveShowMainSleepAdDate)){
                if (SportMoneyPrefs.INSTANCE.getShowMainSleepCount() < 2) {
                    SportMoneyPrefs.INSTANCE.setShowMainSleepCount(SportMoneyPrefs.INSTANCE.getShowMainSleepCount()+1);
                    showSleepAd();
                }
            }else {
                SportMoneyPrefs.INSTANCE.setShowMainSleepAdDate(currDate);
                SportMoneyPrefs.INSTANCE.setShowMainSleepCount(1);
                showSleepAd();
            }
        }
    }

    private void showSleepAd() {
    }

    @Override
    public void onWechatLogin() {
        // Reloads the status after WeChat login, so the button works for a user who just
        // authorized.
        loadSleepInfo();
    }
}
