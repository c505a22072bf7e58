/*
 * Bridges game-script calls for the benefits features to the host. Award notifications are logged
 * as statistics and acknowledged. Icon placement and visibility requests are posted on the default
 * EventBus, and user property lookups are answered from a model. The push-ad call spans two
 * methods: showPushAd saves the callback and a request code and starts an activity, then
 * onActivityResult answers that saved callback. The requestCode field links the two and is reset
 * to 0 after each result, so only one push-ad request is tracked at a time.
 */
package app.game.modules;

import android.content.Context;
import android.content.Intent;

import app.game.model.UserPropertyModel;

import com.pelnefen.game.base.bean.MgcPropertyResultBean;
import com.pelnefen.game.base.event.FloatIconRelocateEvent;
import com.pelnefen.game.base.event.FloatIconVisibilityEvent;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.api.adpush.PushAppManager;
import com.mgc.leto.game.base.be.bean.mgc.PushAdBean;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.OnActivityResultListener;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.main.PushAppActivity;
import com.mgc.leto.game.base.mgc.bean.GetBenefitsSettingResultBean;
import com.mgc.leto.game.base.mgc.model.MGCSharedModel;
import com.mgc.leto.game.base.mgc.util.MGCApiUtil;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供福利系统相关功能调用，包括但不限于
 * 福利摇一摇、
 * 福利气泡
 **/
@LetoApi(names = {"notifyShakeAwardResult", "notifyBubbleAwardResult", "setShakeIconPosition", "getShakeIconSize", "setShakeIconVisible", "showPushAd", "getUserProperty"})
public class BenefitsModule extends AbsModule implements OnActivityResultListener {

    // Holds 128 while a push-ad activity is pending and 0 otherwise; zero means no result is
    // expected.
    public int requestCode;
    // Callback of the latest showPushAd call, answered from onActivityResult; a newer call
    // overwrites it.
    private IApiCallback pendingCallback;

    public BenefitsModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 初始化福利相关配置项
         */
        if (!MGCSharedModel.isBenefitSettingsInited()) {
            // Fetched only when the shared model reports the settings as not yet initialized, and
            // the decoded response is handed to handleSettings.
            MGCApiUtil.getBenefitSettings(mContext, new HttpCallbackDecode<GetBenefitsSettingResultBean>(mContext, null) {
                @Override
                public void onDataSuccess(GetBenefitsSettingResultBean data) {
                    handleSettings(data);
                }

                public void handleSettings(GetBenefitsSettingResultBean data) {

                }
            });
        }
    }

    /**
     * 福利页气泡任务完成，通知用户奖励发放
     */
    public void notifyBubbleAwardResult(String action, String param, final IApiCallback iApiCallback) {
        try {
            // A missing amount counts as 0 and is passed to the log as the amount argument.
            JSONObject params = new JSONObject(param);
            String errMsg = params.optString("err_msg", "");
            String awardId = params.optString("award_id", "");
            int amount = params.optInt("amount", 0);

            // Logged as a game-coin take event tagged "bubble"; the shake variant below differs
            // only in its "shake" tag.
            GameStatisticManager.statisticBenefitLog(mContext, _appConfig.getAppId(),
                    StatisticEvent.LETO_BENEFITS_TAKE_GAME_COIN.ordinal(),
                    amount,
                    0,
                    0,
                    0,
                    "bubble", 0);

            iApiCallback.onResult(packageResultData(action, 0, null));
        } catch (JSONException jsonException) {
        }
    }

    /**
     * 福利页摇一摇任务完成，通知用户奖励发放
     */
    public void notifyShakeAwardResult(String action, String param, final IApiCallback iApiCallback) {
        try {
            JSONObject params = new JSONObject(param);
            String errMsg = params.optString("err_msg", "");
            String awardId = params.optString("award_id", "");
            int amount = params.optInt("amount", 0);

            GameStatisticManager.statisticBenefitLog(mContext, _appConfig.getAppId(),
                    StatisticEvent.LETO_BENEFITS_TAKE_GAME_COIN.ordinal(),
                    amount,
                    0,
                    0,
                    0,
                    "shake", 0);

            iApiCallback.onResult(packageResultData(action, 0, null));
        } catch (JSONException jsonException) {
        }

    }


    public void setShakeIconPosition(String action, String param, final IApiCallback iApiCallback) {

        try {
            // Missing left or top default to 0 and pinned to false, so an empty object moves the
            // icon to 0,0 unpinned.
            JSONObject params = new JSONObject(param);
            int left = params.optInt("left", 0);
            int top = params.optInt("top", 0);
            boolean pinned = params.optBoolean("pinned", false);

            FloatIconRelocateEvent event = new FloatIconRelocateEvent();
            // viewId 0 addresses the same icon that setShakeIconVisible targets, since both post
            // viewId 0.
            event.viewId = 0;
            event.x = left;
            event.y = top;
            event.pinned = pinned;
            EventBus.getDefault().post(event);

        } catch (JSONException jsonException) {
        }

    }


    public void getShakeIconSize(String action, String param, final IApiCallback iApiCallback) {
        try {
            JSONObject result = new JSONObject();
            JSONObject data = new JSONObject();
            // A fixed size is returned whatever the params are, nested as {"result": {"w": 152,
            // "h": 153}}.
            data.put("w", 152);
            data.put("h", 153);
            result.put("result", data);
            iApiCallback.onResult(packageResultData(action, 0, result));
        } catch (JSONException jsonException) {
        }
    }

    public void setShakeIconVisible(String action, String param, final IApiCallback iApiCallback) {
        try {
            JSONObject params = new JSONObject(param);
            // A missing visible key defaults to false, so an empty object hides the icon.
            boolean visible = params.optBoolean("visible", false);

            FloatIconVisibilityEvent event = new FloatIconVisibilityEvent();
            event.viewId = 0;
            event.visible = visible;

            EventBus.getDefault().post(event);

        } catch (JSONException jsonException) {
        }
    }

    public void showPushAd(String action, String params, final IApiCallback iApiCallback) {

        try {

            // Saved before any reply so that onActivityResult can answer it later.
            pendingCallback = iApiCallback;

            PushAdBean adBean = PushAppManager.getInstance().getActivityPushAd(mContext);
            // With no ad available it replies at once with code 1 and leaves requestCode
            // unchanged.
            if (adBean == null) {
                iApiCallback.onResult(packageResultData("暂无拉活广告", 1, null));
                return;
            }

            // Set before starting the activity so that isResultReceiver accepts the matching
            // result.
            requestCode = 128;
            PushAppActivity.start(mContext, null, adBean, _appConfig);

        } catch (Exception e) {
            // Any exception while fetching the ad or starting the activity ends the request with
            // code 1.
            iApiCallback.onResult(packageResultData("获取拉活广告异常", 1, null));
        }

    }

    @Override
    public boolean isResultReceiver(int requestCode) {
        // Accepts a result only while a request is pending; with the field at 0 every result is
        // refused.
        return this.requestCode != 0 && requestCode == this.requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (this.requestCode != 0 && requestCode == this.requestCode) {

            if (data != null) {

                // A missing extra reads as 0, so only an explicit result of 1 counts as success.
                // The reply is posted to HANDLER rather than sent directly.
                final int result = data.getIntExtra("result", 0);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {

                        if (result == 1) {
                            pendingCallback.onResult(packageResultData("success", 0, null));
                        } else {
                            pendingCallback.onResult(packageResultData("任务未结束，无法获取奖励", 1, null));
                        }

                    }
                });

            } else {
                // With no intent data the reply is a failure with code 1, sent directly rather
                // than through HANDLER.
                pendingCallback.onResult(packageResultData("任务未完成，无法获取奖励", 1, null));
            }

        }
        // Cleared whether or not the code matched, so any later result is ignored until the next
        // showPushAd.
        this.requestCode = 0;
    }


    public void getUserProperty(String action, String params, final IApiCallback callback) {
        // The property is loaded for the currently logged-in user id.
        String userId = LoginManager.getUserId(mContext);
        UserPropertyModel mgcPropertyModel = new UserPropertyModel();
        mgcPropertyModel.loadProperty(mContext, userId, new UserPropertyModel.PropertyCallback() {
            @Override
            public void onSuccess(MgcPropertyResultBean bean) {
                JSONObject data = new JSONObject();
                if (bean != null) {
                    try {
                        // Success data is {"property": value}. If the put fails, the error is
                        // printed and an empty object is still sent with code 0.
                        data.put("property", bean.getTtProperty());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handlerCallBackResult(callback, action, 0, data);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                JSONObject result = new JSONObject();
                try {
                    // Failure data carries the model's code and message under errCode and errMsg
                    // and is sent with code 1.
                    result.put("errCode", code);
                    result.put("errMsg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handlerCallBackResult(callback, action, 1, result);
            }
        });
    }

}
