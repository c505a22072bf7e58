/*
 * Exposes three game-callable calls: adding coins, reading the user's coin balance and showing a
 * red-pack reward dialog. Each takes a callback id, a JSON parameter string and a callback that
 * receives a packaged result. addCoin and getUserCoin forward to remote coin requests and turn the
 * responses into JSON. showRedPack builds a RedPackRequest in three passes: it validates
 * parameters and sets coin and video ratio for the chosen mode, attaches an exit listener for some
 * modes, then shows the dialog on the UI thread, fetching remote amounts first for the scene mode.
 * The pass-level gifts loaded in onCreate, the cached local limit tables and the last shown dialog
 * are shared across calls, and onDestroy dismisses that dialog.
 */
package app.coin.redpack;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.api.mgc.RedPackRequest;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoContainer;
import com.mgc.leto.game.base.interfaces.ILetoContainerProvider;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.mgc.GameLevelTaskManager;
import com.mgc.leto.game.base.mgc.bean.AddCoinResultBean;
import com.mgc.leto.game.base.mgc.bean.CoinDialogScene;
import com.mgc.leto.game.base.mgc.bean.GameLevelResultBean;
import com.mgc.leto.game.base.mgc.bean.GetUserCoinResultBean;
import com.mgc.leto.game.base.mgc.bean.PassLevelGift;
import com.mgc.leto.game.base.mgc.bean.PreAddCoinResultBean;
import com.mgc.leto.game.base.mgc.dialog.IMGCCoinDialogListener;
import com.mgc.leto.game.base.mgc.model.MGCSharedModel;
import com.mgc.leto.game.base.mgc.util.MGCApiUtil;
import com.mgc.leto.game.base.mgc.util.MGCDialogUtil;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.DialogUtil;
import com.mgc.leto.game.base.utils.MResource;
import com.mgc.leto.game.base.utils.MainHandler;
import com.mgc.leto.game.base.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.redpack.dialog.RedPackDialog;
import app.redpack.dialog.RedPackWorkflow2Dialog;

/**
 * Each name in the annotation matches a public method below with the (callbackId, params,
 * apiCallback) signature. Results go through packageResultData with status 0 for success or 1 for
 * failure. The first argument is the callback id on success and, on most failures, an error
 * message.
 */
@LetoApi(names = {
        "addCoin",
        "getUserCoin",
        "showRedPack"
})
public class CoinRedPackModule extends AbsModule {
    // Gift table fetched in onCreate. It stays null until that request succeeds, so PASS_REMOTE
    // requests made before then, or after a failed fetch, are rejected.
    private List<PassLevelGift> passLevelGifts;
    // Most recently shown red-pack dialog. It is replaced on each showRedPackOnUiThread run and
    // dismissed in onDestroy; earlier dialogs are not tracked.
    private Dialog dialog;
    // Limit table for SCENE_LOCAL_LIMIT. It is parsed from the first request whose local_limits
    // array yields at least one entry, then reused, and arrays sent later are ignored.
    private List<RedPackRequest.LocalLimit> localLimits = new ArrayList<>();
    // Same caching as localLimits, kept separately for ROOKIE_LOCAL_LIMIT.
    private List<RedPackRequest.LocalLimit> rookieLocalLimits = new ArrayList<>();

    public CoinRedPackModule(Context context) {
        super(context);
    }

    // addCoin, onCreate and showRedPack read _appConfig for the app id, and within this class only
    // this constructor assigns it.
    public CoinRedPackModule(ILetoGameContainer context) {
        super(context);
        _appConfig = context.getAppConfig();
    }

    // Sends an onAppRedPackClose event carrying the outcome as a JSON string to the container's
    // service subscribers. It does nothing when there is no container, and a JSON error drops the
    // event silently. In this class it is called only from the upgrade exit listener.
    private void notifyRedPackClose(int redPackId, boolean success, boolean abort, int coin) {
        if (null != mLetoContainer) {
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put("success", success);
                dataJson.put("abort", abort);
                dataJson.put("add_coin", coin);
                dataJson.put("redPackId", redPackId);
                mLetoContainer.notifyServiceSubscribeHandler("onAppRedPackClose", dataJson.toString(), 0);
            } catch (JSONException ex) {
            }
        }
    }

    // Rejects a missing or non-positive coin value before any request is made. On success, the
    // response's added and total coins are reported as coin and today_received_coin. A request
    // failure reports the server message, and an exception thrown while parsing or sending reports
    // its own message.
    public void addCoin(final String callbackId, String params, final IApiCallback apiCallback) {
        // Shared by the async callbacks below, which fill it after addCoin has already returned.
        final JSONObject result = new JSONObject();

        try {
            JSONObject jsonObject = new JSONObject(params);
            int coin = jsonObject.optInt("coin", 0);
            int reason = jsonObject.optInt("reason", 0);
            if (coin <= 0) {
                apiCallback.onResult(packageResultData("\u8981\u6dfb\u52a0\u7684\u91d1\u5e01\u6570\u4e3a0", 1, result));
                return;
            }
            Context context = mLetoContainer.getLetoContext();
            MGCApiUtil.addCoin(context, _appConfig.getAppId(), coin, "", 18, new HttpCallbackDecode<AddCoinResultBean>(context, null) {
                @Override
                public void onDataSuccess(AddCoinResultBean data) {
                    handleAddCoinResult(data);
                }

                private void handleAddCoinResult(AddCoinResultBean addCoinResultBean) {
                    try {
                        result.put("coin", addCoinResultBean.getAdd_coins());
                        result.put("today_received_coin", addCoinResultBean.getTotal_coins());
                        apiCallback.onResult(packageResultData(callbackId, 0, result));
                    } catch (JSONException jsonException) {
                        apiCallback.onResult(packageResultData(jsonException.getLocalizedMessage(), 1, result));
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    super.onFailure(code, msg);
                    apiCallback.onResult(packageResultData(msg, 1, result));
                }
            });
        } catch (Throwable throwable) {
            apiCallback.onResult(packageResultData(throwable.getLocalizedMessage(), 1, result));
        }
    }

    // Reports the balance, today's received and receivable coins, and the module-wide
    // coin-to-money ratio. Errors while building the JSON are swallowed, so the caller still gets
    // status 0 with whichever fields were added before the error. A request failure reports status
    // 1 with no data.
    public void getUserCoin(final String callbackId, String params, final IApiCallback apiCallback) {
        Context context = mLetoContainer.getLetoContext();
        MGCApiUtil.getUserCoin(context, new HttpCallbackDecode<GetUserCoinResultBean>(context, null) {
            @Override
            public void onDataSuccess(GetUserCoinResultBean data) {
                handleUserCoinResult(data);
            }

            private void handleUserCoinResult(GetUserCoinResultBean userCoinResultBean) {
                JSONObject dataJson = new JSONObject();

                try {
                    dataJson.put("coin", userCoinResultBean.getCoins());
                    dataJson.put("today_received_coin", userCoinResultBean.getToday_coins());
                    dataJson.put("coin_rmb_ratio", MGCSharedModel.coinRmbRatio);
                    dataJson.put("today_receivable_coin", userCoinResultBean.getToday_receivable_coin());
                } catch (Throwable throwable) {
                }

                apiCallback.onResult(packageResultData(callbackId, 0, dataJson));
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);

                apiCallback.onResult(packageResultData(callbackId, 1, null));
            }
        });
    }

    // Starts loading pass-level gifts as soon as the module is created. The list is assigned only
    // on success, and showRedPack reads it later without waiting for it.
    @Override
    public void onCreate() {
        super.onCreate();

        // The TypeToken carries the generic List type, so the decoder can build a List of
        // PassLevelGift rather than a raw list.
        MGCApiUtil.getPassLevelSettings(mContext, _appConfig.getAppId(), new HttpCallbackDecode<List<PassLevelGift>>(mContext, null, new TypeToken<List<PassLevelGift>>() {
        }.getType()) {
            @Override
            public void onDataSuccess(List<PassLevelGift> data) {
                handlePassLevelGifts(data);
            }

            private void handlePassLevelGifts(List<PassLevelGift> data) {
                passLevelGifts = data;
            }
        });
    }

    // Dismisses the dialog only if it is still showing, then drops the reference in either case.
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    // Works in three switches over request.mode: the first validates parameters and sets coin and
    // videoRatio, the second attaches an exit listener, and the third shows the dialog. Each early
    // rejection reports status 1 and returns before any dialog is shown.
    public void showRedPack(final String callbackId, final String params, final IApiCallback apiCallback) {
        final RedPackRequest request = new RedPackRequest();

        try {
            JSONObject jsonObject = new JSONObject(params);
            request.redPackId = jsonObject.optInt("redPackId", 0);
            // workflow defaults to 1. The value 1 selects the first dialog variant; any other
            // value selects the second and enables the exit listener for the non-upgrade modes.
            request.workflow = jsonObject.optInt("workflow", 1);
            // valueOf throws for an unknown or absent mode (the default is an empty string). That
            // exception is turned into null, which is rejected below.
            try {
                request.mode = RedPackRequest.Mode.valueOf(jsonObject.optString("mode", ""));
            } catch (IllegalArgumentException illegalArgumentException) {
                request.mode = null;
            }
            if (request.mode == null) {
                apiCallback.onResult(packageResultData("\u83b7\u53d6\u7ea2\u5305\u53c2\u6570\u5931\u8d25", 1, null));
                return;
            }
            switch (request.mode) {
                case PASS_REMOTE: {
                    request.scene = CoinDialogScene.PASS_LEVEL;
                    request.level = jsonObject.optInt("level", 0);
                    // Gifts may not have loaded yet, since onCreate fetches them asynchronously.
                    if (null == passLevelGifts) {
                        apiCallback.onResult(packageResultData("\u6ca1\u6709\u8fc7\u5173\u5956\u52b1\u914d\u7f6e", 1, null));
                        return;
                    }
                    PassLevelGift gift = null;
                    // The first gift whose pass_value equals the level wins. For example, level 5
                    // matches only a gift with pass value 5, never the nearest lower one.
                    for (PassLevelGift passLevelGift : passLevelGifts) {
                        if (passLevelGift.getPass_value() == request.level) {
                            gift = passLevelGift;
                            break;
                        }
                    }
                    if (null == gift) {
                        apiCallback.onResult(packageResultData("\u901a\u8fc7\u672c\u5173\u6ca1\u6709\u5956\u52b1", 1, null));
                        return;
                    }
                    request.passGift = gift;
                    request.coin = request.passGift.getCoins();
                    request.videoRatio = request.passGift.getCoins_multiple();
                    break;
                }
                case UPGRADE_REMOTE: {
                    request.scene = CoinDialogScene.GAME_UPGRADE;
                    request.levelId = jsonObject.optString("id", "");
                    request.level = jsonObject.optInt("level", 0);
                    // The id is required because it is the key under which the level is stored in
                    // request.gameLevels.
                    if (TextUtils.isEmpty(request.levelId)) {
                        apiCallback.onResult(packageResultData("\u83b7\u53d6\u7ea2\u5305\u53c2\u6570\u5931\u8d25", 1, null));
                        return;
                    }
                    // Both the benefit settings and this app's level task data must be
                    // initialised, because the reward lookup and the upgrade multiplier below read
                    // them.
                    if (!MGCSharedModel.isBenefitSettingsInited() || !GameLevelTaskManager.isInited(_appConfig.getAppId())) {
                        apiCallback.onResult(packageResultData("\u672a\u80fd\u83b7\u53d6\u5230\u5347\u7ea7\u5956\u52b1\u914d\u7f6e", 1, null));
                        return;
                    }
                    // The map holds a single id-to-level entry. The first reward level returned is
                    // then looked up by its own level_id in that map to pick the concrete reward.
                    request.gameLevels.put(request.levelId, request.level);
                    List<GameLevelResultBean> gameRewards = GameLevelTaskManager.getGameRewardLevel(_appConfig.getAppId(), request.gameLevels);
                    if (gameRewards == null || gameRewards.size() == 0) {
                        apiCallback.onResult(packageResultData("\u672c\u6b21\u5347\u7ea7\u6ca1\u6709\u5956\u52b1", 1, null));
                        return;
                    }
                    request.levelReward = GameLevelTaskManager.getRewardLevel(gameRewards.get(0), request.gameLevels.get(gameRewards.get(0).level_id));
                    if (null == request.levelReward) {
                        apiCallback.onResult(packageResultData("\u672c\u6b21\u5347\u7ea7\u6ca1\u6709\u5956\u52b1", 1, null));
                        return;
                    }
                    // Coins come from the matched reward level, while the video multiplier comes
                    // from the shared upgrade benefit settings rather than from the level.
                    request.upgrade = MGCSharedModel.benefitSettings.getLevelhb();
                    request.coin = request.levelReward.getCoins();
                    request.videoRatio = request.upgrade.getCoins_multiple();
                    break;
                }
                case SCENE_REMOTE: {
                    request.scene = CoinDialogScene.SCENE_EVENT;
                    // Only the credit is read here; coin and videoRatio are set later from the
                    // preAddCoin response.
                    request.credit = jsonObject.optInt("credit", 0);
                    break;
                }
                case SCENE_LOCAL_LIMIT: {
                    request.scene = CoinDialogScene.SCENE_LOCAL_LIMIT;
                    List<RedPackRequest.LocalLimit> localLimitList = new ArrayList<>();
                    JSONArray localLimitsJson = jsonObject.optJSONArray("local_limits");
                    // A cached table takes precedence, so the local_limits array is parsed only
                    // while the cache is empty. When the array parses to an empty list the cache
                    // stays empty, and the next call parses again.
                    if (!localLimits.isEmpty()) {
                        localLimitList.addAll(localLimits);
                    } else {
                        if (localLimitsJson == null) {
                            apiCallback.onResult(packageResultData("\u83b7\u53d6\u7ea2\u5305\u53c2\u6570\u5931\u8d25", 1, null));
                            return;
                        }
                        int localLimitArrayLength = localLimitsJson.length();
                        for (int i = 0; i < localLimitArrayLength; i++) {
                            JSONObject limitObj = localLimitsJson.optJSONObject(i);
                            // Non-object entries are skipped, and missing fields default to 0.
                            if (limitObj != null) {
                                RedPackRequest.LocalLimit localLimit = new RedPackRequest.LocalLimit();
                                localLimit.limit = limitObj.optInt("limit", 0);
                                localLimit.maxAward = limitObj.optInt("max_award", 0);
                                localLimit.minAward = limitObj.optInt("min_award", 0);
                                localLimit.videoRatio = limitObj.optInt("video_ratio", 0);
                                localLimitList.add(localLimit);
                            }
                        }
                        localLimits.clear();
                        localLimits.addAll(localLimitList);
                    }
                    // Rejected when the cache is empty and the array yields no entries, for
                    // example an empty array or one holding no objects.
                    if (localLimitList.isEmpty()) {
                        apiCallback.onResult(packageResultData("\u83b7\u53d6\u7ea2\u5305\u53c2\u6570\u5931\u8d25", 1, null));
                        return;
                    }
                    boolean localLimitApplied = false;
                    // Entries are scanned in array order, and the first whose limit is at least
                    // the user's current coin count wins, so ascending thresholds act as bands.
                    // Example: with limits 100 and 1000 and myCoin 500, the first entry is skipped
                    // and the second is picked.
                    for (RedPackRequest.LocalLimit localLimit : localLimitList) {
                        if (MGCSharedModel.myCoin <= localLimit.limit) {
                            // Math.random() is in [0,1), so the amount runs from minAward up to
                            // maxAward minus one. For example, min 10 and max 50 give 10 +
                            // (int)(40 × r), which is 10 to 49. If max equals min, the amount is
                            // exactly min.
                            request.coin = localLimit.minAward + (int) ((localLimit.maxAward - localLimit.minAward) * Math.random());
                            request.videoRatio = localLimit.videoRatio;
                            localLimitApplied = true;
                            break;
                        }
                    }
                    // When the balance exceeds every limit, the last entry is used. For example,
                    // myCoin 2000 with limits 100 and 1000 uses the 1000 entry.
                    if (!localLimitApplied) {
                        RedPackRequest.LocalLimit localLimit = localLimitList.get(localLimitList.size() - 1);
                        request.coin = localLimit.minAward + (int) ((localLimit.maxAward - localLimit.minAward) * Math.random());
                        request.videoRatio = localLimit.videoRatio;
                    }
                    break;
                }
                case ROOKIE_LOCAL_LIMIT: {
                    request.scene = CoinDialogScene.ROOKIE_LOCAL_LIMIT;
                    // The flag defaults to true, so a user with no stored value counts as new. It
                    // is cleared by the exit listener attached below, and only when workflow is
                    // not 1.
                    if (!SharePreferencesUtil.loadBoolean(mContext, "is_rookie", true)) {
                        apiCallback.onResult(packageResultData("\u975e\u65b0\u624b", 1, null));
                        return;
                    }

                    // Same parsing, caching and band selection as SCENE_LOCAL_LIMIT, but using the
                    // separate rookie cache.
                    List<RedPackRequest.LocalLimit> localLimitList = new ArrayList<>();
                    JSONArray localLimitsJson = jsonObject.optJSONArray("local_limits");
                    if (!rookieLocalLimits.isEmpty()) {
                        localLimitList.addAll(rookieLocalLimits);
                    } else {
                        if (localLimitsJson == null) {
                            apiCallback.onResult(packageResultData("\u83b7\u53d6\u7ea2\u5305\u53c2\u6570\u5931\u8d25", 1, null));
                            return;
                        }
                        int localLimitArrayLength = localLimitsJson.length();
                        for (int i = 0; i < localLimitArrayLength; i++) {
                            JSONObject limitObj = localLimitsJson.optJSONObject(i);
                            if (limitObj != null) {
                                RedPackRequest.LocalLimit localLimit = new RedPackRequest.LocalLimit();
                                localLimit.limit = limitObj.optInt("limit", 0);
                                localLimit.maxAward = limitObj.optInt("max_award", 0);
                                localLimit.minAward = limitObj.optInt("min_award", 0);
                                localLimit.videoRatio = limitObj.optInt("video_ratio", 0);
                                localLimitList.add(localLimit);
                            }
                        }
                        rookieLocalLimits.clear();
                        rookieLocalLimits.addAll(localLimitList);
                    }
                    if (localLimitList.isEmpty()) {
                        apiCallback.onResult(packageResultData("\u83b7\u53d6\u7ea2\u5305\u53c2\u6570\u5931\u8d25", 1, null));
                        return;
                    }
                    boolean localLimitApplied = false;
                    for (RedPackRequest.LocalLimit localLimit : localLimitList) {
                        if (MGCSharedModel.myCoin <= localLimit.limit) {
                            request.coin = localLimit.minAward + (int) ((localLimit.maxAward - localLimit.minAward) * Math.random());
                            request.videoRatio = localLimit.videoRatio;
                            localLimitApplied = true;
                            break;
                        }
                    }
                    if (!localLimitApplied) {
                        RedPackRequest.LocalLimit localLimit = localLimitList.get(localLimitList.size() - 1);
                        request.coin = localLimit.minAward + (int) ((localLimit.maxAward - localLimit.minAward) * Math.random());
                        request.videoRatio = localLimit.videoRatio;
                    }
                    break;
                }
            }
        } catch (JSONException jsonException) {
            // Only JSON parsing errors are caught here, and they report the generic parameter
            // failure message.
            apiCallback.onResult(packageResultData("\u83b7\u53d6\u7ea2\u5305\u53c2\u6570\u5931\u8d25", 1, null));
            return;
        }

        // Listeners are attached before showing, because the dialog is handed the whole request,
        // listener included.
        switch (request.mode) {
            case PASS_REMOTE:
            case SCENE_REMOTE:
            case SCENE_LOCAL_LIMIT:
            case ROOKIE_LOCAL_LIMIT:
                // With workflow 1 these modes get no listener, so in that workflow this module
                // never clears the rookie flag.
                if (request.workflow != 1) {
                    request.listener = new IMGCCoinDialogListener() {
                        @Override
                        public void onExit(boolean task_active, int add_coin) {
                            // a rookie red pack is only offered once
                            if (request.mode == RedPackRequest.Mode.ROOKIE_LOCAL_LIMIT) {
                                SharePreferencesUtil.saveBoolean(mContext, "is_rookie", false);
                            }
                        }
                    };
                }
                break;
            // The upgrade mode gets a listener whatever the workflow, but it acts only when coins
            // were actually added.
            case UPGRADE_REMOTE: {
                request.listener = new IMGCCoinDialogListener() {
                    @Override
                    public void onExit(boolean task_active, int add_coin) {
                        if (add_coin > 0) {
                            // Reward levels are looked up again from request.gameLevels at exit
                            // time. The reward chosen in showRedPack is then marked as taken on
                            // the first one found.
                            List<GameLevelResultBean> rewardLevels = GameLevelTaskManager.getGameRewardLevel(_appConfig.getAppId(), request.gameLevels);
                            if (rewardLevels != null && rewardLevels.size() != 0) {
                                GameLevelTaskManager.setGameLevelRewarded(_appConfig.getAppId(), rewardLevels.get(0), request.levelReward.level_list_id);
                                // refresh the upgrade tasks after a reward has been taken
                                MGCApiUtil.getGameUpgradeSettings(mContext, _appConfig.getAppId(), new HttpCallbackDecode<List<GameLevelResultBean>>(mContext, null, new TypeToken<List<GameLevelResultBean>>() {
                                }.getType()) {
                                    @Override
                                    public void onDataSuccess(List<GameLevelResultBean> data) {
                                        handleUpgradeSettings(data);
                                    }

                                    private void handleUpgradeSettings(List<GameLevelResultBean> data) {
                                        try {
                                            if (data != null) {
                                                GameLevelTaskManager.addGameTask(_appConfig.getAppId(), data);
                                            } else {
                                                LetoTrace.w("JsApi", "\u83b7\u53d6\u5347\u7ea7\u5956\u52b1\u914d\u7f6e\u5931\u8d25");
                                            }
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                                });
                                // The close event is sent only for workflows other than 1 and only
                                // on this rewarded path. Its success flag is always true here,
                                // since add_coin is positive.
                                if (request.workflow != 1) {
                                    notifyRedPackClose(request.redPackId, add_coin > 0, false, add_coin);
                                }
                            }
                        }
                    }
                };
                break;
            }
        }

        // Pass, upgrade and local-limit modes report success as soon as the dialog is posted,
        // before the user has interacted with it. The scene mode first waits for the server
        // amounts.
        switch (request.mode) {
            case PASS_REMOTE:
            case UPGRADE_REMOTE:
            case SCENE_LOCAL_LIMIT:
            case ROOKIE_LOCAL_LIMIT: {
                showRedPackOnUiThread(request);
                apiCallback.onResult(packageResultData(callbackId, 0, null));
                break;
            }
            case SCENE_REMOTE: {
                // A loading dialog covers the preAddCoin request and is dismissed on both the
                // success and the failure path.
                DialogUtil.showDialog(mContext, mContext.getString(MResource.getIdByName(mContext, "R.string.leto_loading")));
                MGCApiUtil.preAddCoin(mContext, _appConfig.getAppId(), request.credit, 36, new HttpCallbackDecode<PreAddCoinResultBean>(mContext, null) {
                    @Override
                    public void onDataSuccess(PreAddCoinResultBean data) {
                        handlePreAddCoinResult(data);
                    }

                    private void handlePreAddCoinResult(PreAddCoinResultBean preAddCoinResultBean) {
                        DialogUtil.dismissDialog();
                        if (preAddCoinResultBean != null) {
                            int addCoin = preAddCoinResultBean.getAdd_coins();
                            int coinMultiple = preAddCoinResultBean.getCoins_multiple();
                            // The server's total is split into a base amount and a multiplier. For
                            // example, 300 added coins with multiple 3 give coin 100 and
                            // videoRatio 3, and integer division drops any remainder.
                            int coin = addCoin / coinMultiple;
                            request.coin = coin;
                            request.videoRatio = coinMultiple;
                            showRedPackOnUiThread(request);
                            apiCallback.onResult(packageResultData(callbackId, 0, null));
                        } else {
                            // A null response reports the reward-config failure message without
                            // showing a dialog.
                            apiCallback.onResult(packageResultData("\u83b7\u53d6\u5956\u52b1\u914d\u7f6e\u5931\u8d25", 1, null));
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        DialogUtil.dismissDialog();
                        apiCallback.onResult(packageResultData("\u83b7\u53d6\u5956\u52b1\u914d\u7f6e\u5931\u8d25", 1, null));
                    }
                });
                break;
            }
        }
    }

    // Posts dialog creation to the UI thread, so the dialog field is assigned after this call
    // returns. Workflow 1 shows the first dialog variant; any other value shows the second.
    public void showRedPackOnUiThread(final RedPackRequest request) {
        MainHandler.getInstance();
        MainHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (request.workflow != 1) {
                    dialog = MGCDialogUtil.showRedPackDialogForWorkflow2(mContext, request);
                    // When the context is neither a container nor a container provider, the
                    // module's own container is passed to the dialog. The cast relies on the util
                    // returning the workflow-2 dialog class.
                    if (!(mContext instanceof ILetoContainer) && !(mContext instanceof ILetoContainerProvider)) {
                        ((RedPackWorkflow2Dialog) dialog).setServiceContainer(mLetoContainer);
                    }
                } else {
                    dialog = MGCDialogUtil.showRedPackDialogForWorkflow1(mContext, request);
                    // Same container hand-off for the workflow-1 dialog, relying on the util
                    // returning the RedPackDialog class.
                    if (!(mContext instanceof ILetoContainer) && !(mContext instanceof ILetoContainerProvider)) {
                        ((RedPackDialog) dialog).setServiceContainer(mLetoContainer);
                    }
                }
            }
        });
    }
}
