/*
 * Runs app start-up: privacy consent, runtime permissions, SDK setup, device-id registration,
 * remote config, and then either the splash dialog or HomeActivity. Without stored consent,
 * PermissionTipDialog is shown; dismissing it records consent and requests permissions, and both
 * permission outcomes can reach initAllSDk, which requests the union id and the config. With
 * consent already stored, the union id and config are requested directly. The config outcome
 * always calls checkSplashSwitch, which arms a 7-second fallback to HomeActivity and queries a
 * remote switch; that answer, handled on the main thread, chooses between the splash dialog and
 * going home.
 */
package com.fz.code.ui.abcsplash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fz.code.R;
import com.fz.code.ad.AdExKt;
import com.fz.code.adui.SplashAllDialog;
import com.fz.code.base.BaseActivity;
import com.fz.code.base.FzApplication;
import com.fz.code.repo.DeviceRepo;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.DeviceParamDto;
import com.fz.code.repo.bean.UnionIdResult;
import com.fz.code.repo.bean.sport.ConfigResult;
import com.fz.code.repo.bean.sport.MenuConfigResult;
import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.ui.dialog.PermissionTipDialog;
import com.fz.code.ui.dialog.base.AbsDialog;
import com.fz.code.util.NetworkUtils;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;

import app.game.manager.GameManager;
import app.glide.PrivacyConfig;
import app.util2.AppConfig2;
import app.util2.AppConfig3;
import app.util2.DateUtils;
import app.util2.DeviceParamUtils;
import app.util2.DeviceUtils2;
import app.util2.EventTracker;
import app.util2.SportMoneyPrefs;
import app.util2.ToastUtils;
import app.stats.NotificationStats;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

public class SplashAdActivity extends BaseActivity {
    /**
     * The message code for the fallback jump. SPLASH_TIMEOUT_MS is its delay of 7000 ms, or 7 s.
     */
    private static final int MSG_JUMP_HOME = 998;
    private static final int SPLASH_TIMEOUT_MS = 7000;

    // 开屏超时后跳转首页
    @SuppressLint({"HandlerLeak"})
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Marks the timeout and opens HomeActivity without finishing this activity. Finishing
            // is left to handleCommonSwitch, which sees splashTimedOut when the switch answer
            // arrives late.
            if (message.what == MSG_JUMP_HOME) {
                splashTimedOut = true;
                Context activityContext = SplashAdActivity.accessContext(SplashAdActivity.this);
                Intent intent = new Intent(activityContext, HomeActivity.class);
                SplashAdActivity.this.startActivity(intent);
            }
        }
    };

    /**
     * Comma-separated config keys sent in a single getConfig request; handleConfig stores the
     * matching response fields.
     */
    private String configKeys = "share_down_url,app_newpeople_reward,app_newpeople_reward_two,selected_game_minute,selected_game_reward,skip_click_chance,game_list_touch_chance,game_advert_proportion,my_pageAD_probability,downLoad_defaultCoin";

    /**
     * Set by the first union-id response or error, so the union-id stat is sent at most once per
     * activity instance.
     */
    private boolean unionIdReported = false;

    private boolean splashTimedOut = false;

    /**
     * Set on the first report attempt and never cleared here, so device info is requested at most
     * once per activity instance.
     */
    private boolean deviceInfoReporting = false;

    /**
     * 开屏弹窗
     */
    private void showSplashDialog() {
        boolean res;
        String date = DateUtils.getYearMonthDay();
        // If the stored date is today, this launch is counted as another one today. Otherwise a
        // new day begins: the counter restarts at 1 and the home interstitial flag is cleared.
        if (!TextUtils.isEmpty(AppConfig2.INSTANCE.getSplashDate()) && AppConfig2.INSTANCE.getSplashDate().equals(date)) {
            AppConfig2.INSTANCE.setSplashCount(AppConfig2.INSTANCE.getSplashCount() + 1);
            // The flag turns on at the second launch of a day and stays on for that day. For
            // example, launches 1, 2 and 3 give count 1 (off), 2 (on) and 3 (still on).
            if (AppConfig2.INSTANCE.getSplashCount() == 2) {
                AppConfig2.INSTANCE.setHomeInterstitialEnable2(true);
            }
        } else {
            AppConfig2.INSTANCE.setSplashDate(date);
            AppConfig2.INSTANCE.setSplashCount(1);
            AppConfig2.INSTANCE.setHomeInterstitialEnable2(false);
        }

        int count = AppConfig2.INSTANCE.getSplashCount();
        Log.d(tag, "count: " + count);
        // res is true only for the first launch of the day. It goes to the dialog along with the
        // launch-count label.
        if (count == 1) {
            res = true;
        } else {
            res = false;
        }
        AbsDialog splashAllDialog = SplashAllDialog.FACTORY.newInstance("game_first_splash_kp_code", "game_first_splash_ys_code2", "game_double_splash_kp_code", "game_double_splash_ys_code2", res, "第" + count + "次打开");

        // These callbacks are Kotlin function types returning Unit, so the Java lambdas return
        // null. Closing the splash dialog always leads to goHome.
        splashAllDialog.setOnDismiss(() -> {
            SplashAdActivity.this.onSplashDialogDismiss();
            return null;
        });
        splashAllDialog.show(getSupportFragmentManager(), "splashall");
    }

    /**
     * 权限提示弹窗
     */
    private void showPermissionDialog() {
        PermissionTipDialog permissionTipDialog = new PermissionTipDialog();
        // Dismissing the tip dialog records privacy consent and starts the permission request. Its
        // finish callback closes this activity instead.
        permissionTipDialog.setOnDismiss(() -> {
            SplashAdActivity.this.onPrivacyAgreed();
            return null;
        });
        permissionTipDialog.setOnFinish(() -> {
            SplashAdActivity.this.onPermissionDialogFinish();
            return null;
        });
        permissionTipDialog.show(getSupportFragmentManager(), "permissiontip");
    }

    /**
     * 跳转首页
     */
    private void goHome() {
        startActivity(new Intent(mContext, HomeActivity.class));
        // finish takes the splash off the back stack, so pressing Back in HomeActivity does not
        // come back here.
        overridePendingTransition(R.anim.home_in, R.anim.splash_out);
        finish();
    }

    /**
     * 返回 activity 的 mContext
     * @param activity
     * @return context
     */
    public static Context accessContext(SplashAdActivity activity) {
        return activity.mContext;
    }

    /**
     * 是否同意隐私协议
     */
    private void checkPrivacy() {
        boolean agreePrivacy = PrivacyConfig.instance.isAgreePrivacy();
        if (!agreePrivacy) {
            showPermissionDialog();
        } else {
            // With consent already stored, the permission request and SDK setup are skipped here;
            // only the union id and the config are requested.
            requestUid();
            requestConfig();
        }
    }

    /**
     * 处理配置结果
     * @param body
     * @throws Exception
     */
    private void handleConfig(ConfigResult body) throws Exception {
        // The flow continues to checkSplashSwitch whatever the code. Only code 0 with non-null
        // data updates the stored values.
        if (body.getCode() == 0) {
            if (body.getData() != null) {
                AppConfig3.INSTANCE.setDownloadUrl(body.getData().getShare_down_url());
                SportMoneyPrefs.INSTANCE.setNewPeopleReward(body.getData().getApp_newpeople_reward());
                SportMoneyPrefs.INSTANCE.setSelected_game_minute(body.getData().getSelected_game_minute());
                SportMoneyPrefs.INSTANCE.setSelected_game_reward(body.getData().getSelected_game_reward());

                SportMoneyPrefs.INSTANCE.setSplashRandomNum(body.getData().getSkip_click_chance());
                SportMoneyPrefs.INSTANCE.setGameListRandomNum(body.getData().getGame_list_touch_chance());
                SportMoneyPrefs.INSTANCE.setGameAdvProportion(body.getData().getGame_advert_proportion());
                SportMoneyPrefs.INSTANCE.setGameAdvProportion(body.getData().getGame_advert_proportion());
                SportMoneyPrefs.INSTANCE.setMeSplashProb(body.getData().getMy_pageAD_probability());
                SportMoneyPrefs.INSTANCE.setDownloadAppGold(body.getData().getDownLoad_defaultCoin());
            }
            checkSplashSwitch();
        } else {
            checkSplashSwitch();
        }
    }

    /**
     * 配置请求失败
     * @param it
     * @throws Exception
     */
    private void onConfigError(Throwable it) throws Exception {
        // A failed config request does not stop start-up, which goes on with the values already
        // stored.
        checkSplashSwitch();
    }

    private void handleCommonSwitch(Boolean hasNewVersion) {
        // The pending timeout is dropped before acting on the result, so HomeActivity is not
        // started a second time by the fallback. A result arriving after the fallback has
        // already opened HomeActivity only fetches the menu config and closes the splash.
        splashHandler.removeMessages(MSG_JUMP_HOME);
        if (splashTimedOut) {
            if (hasNewVersion != null) {
                fetchMenuConfig();
            }
            finish();
            return;
        }
        // null means the switch query failed. true shows the splash dialog, which goes home when
        // closed; false goes home at once. Both true and false first request the menu config.
        if (hasNewVersion != null) {
            if (hasNewVersion) {
                showSplashDialog();
                fetchMenuConfig();
            } else {
                fetchMenuConfig();
                goHome();
            }
        } else {
            ToastUtils.showToast("网络异常");
            goHome();
        }
    }

    /**
     * 在主线程处理开关结果
     * @param b
     * @return
     */
    private Unit onCommonSwitchResult(Boolean b) {
        // The switch callback's thread is not controlled here, so the result is posted to the main
        // thread before any dialog or navigation runs.
        runOnUiThread(() -> handleCommonSwitch(b));
        return null;
    }


    /**
     * 处理菜单配置
     * @param it
     * @throws Exception
     */
    private void handleMenuConfig(MenuConfigResult it) throws Exception {
        if (it.getCode() == 0 && it.getData() != null) {
            List<MenuConfigResult.MenuConfigData.MenuConfigList> menuNames = it.getData().getMenuList();
            if (menuNames != null && menuNames.size() > 0) {
                Iterator<MenuConfigResult.MenuConfigData.MenuConfigList> iterator = menuNames.iterator();
                while(iterator.hasNext()){
                    MenuConfigResult.MenuConfigData.MenuConfigList config = iterator.next();
                    // Entries coded "game" are dropped while the common switch code is 0.
                    // iterator.remove lets the list be edited inside the loop without a
                    // ConcurrentModificationException.
                    if (config.getCode().equals("game") && AdExKt.getCommonSwitchCode() == 0) {
                        iterator.remove();
                    }
                }
                // The filtered list is cached as JSON. A null or empty list, or a non-zero code,
                // leaves the earlier cache as it was.
                String jsonStr = new Gson().toJson(menuNames);
                Log.d(tag, "handlerMenuConfig: " + jsonStr);
                SportMoneyPrefs.INSTANCE.setCacheMenuConfig(jsonStr);
            }
        }
    }

    /**
     * 权限申请成功
     * @param grantedPermissions
     */
    private void onGranted(List<String> grantedPermissions) {
        // Each granted READ_PHONE_STATE fires the permission stat. SDK setup then runs whatever
        // else was granted.
        for (int i = 0; i < grantedPermissions.size(); i++) {
            Log.d(tag, "onGranted: " + grantedPermissions.get(i));
            if (Manifest.permission.READ_PHONE_STATE.equals(grantedPermissions.get(i))) {
                Log.d("adjust_log", "设备权限获取成功 onAfferPermission");
                NotificationStats.onAfferPermission(this);
            }
        }
        initAllSDk();
    }

    /**
     * 权限拒绝
     * @param deniedPermissions
     */
    private void onDenied(List<String> deniedPermissions) {
        boolean imeiNeed = false;
        boolean androidIdNeed = false;
        for (int i = 0; i < deniedPermissions.size(); i++) {
            Log.d(tag, "onDenied: " + deniedPermissions.get(i));
            if (Manifest.permission.READ_PHONE_STATE.equals(deniedPermissions.get(i))) {
                Log.d("adjust_log", "设备权限获取失败 onAfferPermissionNotGranted");
                NotificationStats.onAfferPermissionNotGranted(this);
            }
        }
        if (!TextUtils.isEmpty(DeviceUtils2.getImei())) {
            imeiNeed = false;
        } else {
            imeiNeed = true;
        }
        // androidIdNeed is set when the OAID is empty or equals one of the four error strings,
        // such as "not_support_phone".
        if (!(!TextUtils.isEmpty(DeviceUtils2.getOaid()) && !"not_support_phone".equals(DeviceUtils2.getOaid()) && !"not_config_error".equals(DeviceUtils2.getOaid()) && !"not_support_manufacturer".equals(DeviceUtils2.getOaid()) && !"not_get_error".equals(DeviceUtils2.getOaid()))) {
            androidIdNeed = true;
        }
        // The activity closes only when there is neither an IMEI nor a usable OAID. For example,
        // an empty IMEI with "not_get_error" finishes, while a real OAID goes on to initAllSDk.
        if (imeiNeed && androidIdNeed) {
            finish();
        } else {
            initAllSDk();
        }
    }

    /**
     * 处理 unionId 请求结果
     * @param body
     * @throws Exception
     */
    private void handleUnionId(UnionIdResult body) throws Exception {
        if (body != null) {
            if (!unionIdReported) {
                unionIdReported = true;
                // The once-only flag is set even without consent, in which case the stat is
                // skipped for good on this instance.
                if (PrivacyConfig.instance.isAgreePrivacy()) {
                    NotificationStats.onAfferGetUnionId(this);
                }
            }
            Log.d("adjust_log", "requestUid---" + " code: " + body.getCode() + " message: " + body.getMessage());
            // Only a non-empty union id is stored and triggers the device-info report. A response
            // without one is only logged.
            if ((body.getData() != null) && !TextUtils.isEmpty(body.getData().getUnionId())) {
                Log.d("adjust_log", "requestUid---" + " unionId: " + body.getData().getUnionId());
                SportMoneyPrefs.INSTANCE.setReportInfoUnionId(body.getData().getUnionId());
                this.reportDeviceInfo();
            }
        }
    }

    /**
     * unionId 请求失败
     * @param it
     * @throws Exception
     */
    private void onUnionIdError(Throwable it) throws Exception {
        if (!unionIdReported) {
            unionIdReported = true;
            NotificationStats.onAfferGetUnionId(this);
        }
    }

    private Unit onSplashDialogDismiss() {
        this.goHome();
        return null;
    }

    /**
     * 已同意隐私协议
     * @return
     */
    private Unit onPrivacyAgreed() {
        PrivacyConfig.instance.setAgreePrivacy(true);
        this.requestPermission();
        return null;
    }

    /**
     * 关闭该活动
     * @return
     */
    private Unit onPermissionDialogFinish() {
        this.finish();
        return null;
    }

    /**
     * 没有 unionId 或设备参数有变化时需要重新请求 unionId
     */
    private boolean onAvailable(DeviceParamDto oldDeviceParamDto, DeviceParamDto newDeviceParamDto) {
        // True when no union id is stored, there are no earlier params, or the IMEI, Android id or
        // OAID has changed to a non-empty value. For example, an old IMEI of "A" with a new ""
        // counts as unchanged, while a new "B" counts as changed.
        boolean needRequestUid = TextUtils.isEmpty(DeviceParamUtils.getDeviceUnionId()) || oldDeviceParamDto == null || ((!oldDeviceParamDto.getImei().equals(newDeviceParamDto.getImei()) && !TextUtils.isEmpty(newDeviceParamDto.getImei())) || ((!oldDeviceParamDto.getAndroidId().equals(newDeviceParamDto.getAndroidId()) && !TextUtils.isEmpty(newDeviceParamDto.getAndroidId())) || (!oldDeviceParamDto.getOaid().equals(newDeviceParamDto.getOaid()) && !TextUtils.isEmpty(newDeviceParamDto.getOaid()))));
        return needRequestUid;
    }

    /**
     * 初始化所有sdk
     */
    private void initAllSDk() {
        this.requestUid();
        // startInit and the next two initialisers run on the calling thread. The remaining four
        // run on a one-off background thread, and requestConfig does not wait for them.
        FzApplication.getInstance().startInit();
        FzApplication.getInstance().initTTSDK();
        FzApplication.getInstance().initGDTSDK();
        new Thread(() -> {
            FzApplication.getInstance().registerWeixin();
            FzApplication.getInstance().initClientAnalytics();
            FzApplication.getInstance().initBugly();
            FzApplication.getInstance().initBaiduSDK();
        }).start();
        requestConfig();
    }

    /**
     * 上报设备信息
     */
    private void reportDeviceInfo() {
        // Skipped if a report was already started on this instance, or once an earlier run has
        // succeeded. Only code 0 sets the stored success flag, and errors are ignored.
        if (!deviceInfoReporting && !SportMoneyPrefs.INSTANCE.getReportDeviceInfoSucc()) {
            Log.d("adjust_log", "reportDeviceInfo---: ");
            deviceInfoReporting = true;
            addDisposable(DeviceRepo.INSTANCE.reportDeviceInfo().subscribe(it -> {
                if (it.getCode() == 0) {
                    SportMoneyPrefs.INSTANCE.setReportDeviceInfoSucc(true);
                }
            }, it -> {}));
        }
    }

    /**
     * 请求配置
     */
    private void requestConfig() {
        // When offline, start-up goes straight home and skips the switch query and the splash
        // dialog.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            addDisposable(SportRepo.INSTANCE.getConfig(configKeys).subscribe(it -> handleConfig(it), it -> onConfigError(it)));
        } else {
            goHome();
        }
    }

    /**
     * 检查开屏开关，超时后由 splashHandler 跳转首页
     */
    private void checkSplashSwitch() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // The fallback is armed before the switch query, so a slow or lost answer still
            // reaches HomeActivity after 7 s. handleCommonSwitch cancels it.
            splashHandler.sendEmptyMessageDelayed(MSG_JUMP_HOME, SPLASH_TIMEOUT_MS);
            AdExKt.commonSwitch("game_common_switch_code|game_start_app_switch_code", it -> onCommonSwitchResult(it));
        } else {
            ToastUtils.showToast("网络异常");
            goHome();
        }
    }

    /**
     * 拉取菜单配置
     */
    private void fetchMenuConfig() {
        // Menu-config errors are ignored, which leaves the cached menu unchanged.
        addDisposable(SportRepo.INSTANCE.getMenuConfig().subscribe(it -> handleMenuConfig(it), it -> {}));
    }

    /**
     * 请求android权限
     */
    private void requestPermission() {
        // Both the granted and the denied path may reach initAllSDk. onDenied closes the activity
        // only when no device id can be used.
        AndPermission.with(mContext).runtime().permission(PermissionTipDialog.Companion.getPERMISSIONS()).onGranted(this::onGranted).onDenied(this::onDenied).start();
    }

    /**
     * 准备设备参数，需要时请求 unionId
     */
    private void requestUid() {
        DeviceParamDto oldDeviceParamDto = SportMoneyPrefs.INSTANCE.getDeviceParamDto();
        String oaid = DeviceParamUtils.getOaid2();
        String imei = DeviceParamUtils.getImei2();
        String androidId = DeviceParamUtils.getAndroidId2();
        // Empty current values fall back to the stored ones. An IMEI starting with "FAKE" or
        // "fake" is also replaced by the stored IMEI; for example, a stored "123" with a current
        // "fake01" keeps "123".
        if (oldDeviceParamDto != null) {
            if (TextUtils.isEmpty(oaid)) {
                oaid = oldDeviceParamDto.getOaid();
            }

            if (TextUtils.isEmpty(imei)) {
                imei = oldDeviceParamDto.getImei();
            } else {
                if (imei.startsWith("FAKE") || imei.startsWith("fake")) {
                    imei = oldDeviceParamDto.getImei();
                }
            }

            if (TextUtils.isEmpty(androidId)) {
                androidId = oldDeviceParamDto.getAndroidId();
            }
        }

        DeviceParamDto deviceParamDto = new DeviceParamDto();
        deviceParamDto.setOaid(oaid);
        deviceParamDto.setImei(imei);
        deviceParamDto.setAndroidId(androidId);
        boolean needRequestUid = onAvailable(oldDeviceParamDto, deviceParamDto);
        if (needRequestUid) {
            Log.d("adjust_log", "requestUid---" + " needRequestUid: ");
            // The params are saved before the request, so the next launch compares against these
            // values even if getUid fails.
            SportMoneyPrefs.INSTANCE.saveDeviceParamDto(deviceParamDto);
            addDisposable(DeviceRepo.INSTANCE.getUid(deviceParamDto).subscribe(it -> handleUnionId(it), it -> onUnionIdError(it)));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The desktop-start stat is sent only when consent was given on an earlier launch, since
        // the consent dialog comes later in initData.
        if (PrivacyConfig.instance.isAgreePrivacy()) {
            NotificationStats.onDesktopIconStart(mContext);
        }
        // Game list preparation runs on a background thread, alongside the start-up flow.
        new Thread(() -> GameManager.INSTANCE.prepareAllGame()).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = this.splashHandler;
        if (handler != null) {
            // Dropping pending messages stops the 7 s fallback from opening HomeActivity after
            // this activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    /**
     * 初始化
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        SportMoneyPrefs instance = SportMoneyPrefs.INSTANCE;
        // The install date is written only when none is stored, which means the first launch.
        if (TextUtils.isEmpty(instance.getInstallDate())) {
            instance.setInstallDate(DateUtils.getYearMonthDay());
        }
        EventTracker.INSTANCE.splashStatistics(mContext);

        this.checkPrivacy();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void preCreate() {
    }
}
