/*
 * Shows a reward dialog that asks the user to watch a rewarded video, then credits coins and shows
 * what was earned. The constructor picks or builds an ApiContainer, inflates the layout and wires
 * three buttons: open plays the video, claim closes with success, and abort either shows a
 * preloaded interstitial or closes at once. Video, interstitial and feed-ad outcomes come back
 * through onApiSuccess and onApiFailed. After a shown video, coins are requested from a
 * third-party mintage hook or over HTTP, and coinCheckTask polls the shared coinAdded and
 * coinFailed flags once a second to show the result or exit. The dialog's own close paths all end
 * in notifyClose and exitDialog, which report to the service subscriber and the request listener
 * before dismissing.
 */
package app.redpack.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mgc.leto.game.base.LetoEvents;
import com.mgc.leto.game.base.api.ApiContainer;
import com.mgc.leto.game.base.api.adext.FeedAd;
import com.mgc.leto.game.base.api.adext.FeedAdView;
import com.mgc.leto.game.base.api.mgc.RedPackRequest;
import com.mgc.leto.game.base.be.AdPreloader;
import com.mgc.leto.game.base.bean.LetoError;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.dot.ThirdDotManager;
import com.mgc.leto.game.base.event.GetCoinEvent;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.interfaces.ILetoContainer;
import com.mgc.leto.game.base.interfaces.ILetoContainerProvider;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.mgc.bean.AddCoinResultBean;
import com.mgc.leto.game.base.mgc.bean.CoinDialogScene;
import com.mgc.leto.game.base.mgc.bean.GetUserCoinResultBean;
import com.mgc.leto.game.base.mgc.dialog.BaseDialog;
import com.mgc.leto.game.base.mgc.model.MGCSharedModel;
import com.mgc.leto.game.base.mgc.thirdparty.IMintage;
import com.mgc.leto.game.base.mgc.thirdparty.MintageRequest;
import com.mgc.leto.game.base.mgc.thirdparty.MintageResult;
import com.mgc.leto.game.base.mgc.util.MGCApiUtil;
import com.mgc.leto.game.base.mgc.util.MGCDialogUtil;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.ColorUtil;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.DeviceInfo;
import com.mgc.leto.game.base.utils.GlideUtil;
import com.mgc.leto.game.base.utils.MResource;
import com.mgc.leto.game.base.utils.MainHandler;
import com.mgc.leto.game.base.utils.SharePreferencesUtil;
import com.mgc.leto.game.base.utils.ToastUtil;
import com.mgc.leto.game.base.widget.ClickGuard;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the API result listener so that the container can report video, interstitial and
 * feed-ad results back into this dialog.
 */
public class RedPackDialog extends BaseDialog implements ApiContainer.IApiResultListener {

    /**
     * Default target for the close notification; when the context supplies no container, this is
     * the ApiContainer itself.
     */
    private ILetoContainer letoContainer;
    /**
     * When set, this container takes priority over letoContainer for the close notification.
     */
    private ILetoContainer serviceContainer;
    private AppConfig appConfig;
    private ApiContainer apiContainer;
    private View contentView;
    private View titleContainer;
    private TextView titleText;
    private TextView messageText;
    private TextView openButton;
    private TextView bottomMsgText;
    private TextView resultHintText;
    private TextView resultMoneyText;
    private TextView resultCoinText;
    private View resultContainer;
    private View messageContainer;
    private FrameLayout buttonContainer;
    private ImageView openAnimView;
    private ImageView iconView;
    private ImageView abortButton;
    private ImageView claimButton;
    private ImageView handView;
    private FrameLayout extraContainer;
    /**
     * Kept so that onDetachedFromWindow can destroy the loaded feed ad.
     */
    private FeedAd feedAd;
    private View dialogContainer;
    private View middleSeparator;
    private View rookieView;
    /**
     * Makes requestCoins run at most once per dialog, even if the video success callback arrives
     * more than once.
     */
    private boolean coinRequested = false;
    /**
     * coinAdded and coinFailed are written by the coin callbacks and read by coinCheckTask; each
     * setter clears the other flag, so at most one of them is true.
     */
    private boolean coinAdded = false;
    private boolean coinFailed = false;
    /**
     * Shown as a toast on failure; an empty string suppresses the toast, which is how the
     * coin-limit path exits quietly.
     */
    private String errorMessage = null;
    /**
     * Starts as the offered coins times the video ratio, for example 50 × 2 = 100, and is replaced
     * by the amount the server or mintage hook actually credits.
     */
    private int coinAmount;
    /**
     * Reported to the request listener on exit, together with the credited amount.
     */
    private boolean videoShown = false;

    /**
     * Number of extra one-second polls before giving up. With 2, checks run at about 1 s, 2 s and
     * 3 s after the video, and the third check exits with a failure toast if neither flag is set.
     */
    private int retryCount = 2;
    /**
     * While the coin-limit dialog is up, polling keeps going without using up retries.
     */
    private boolean coinLimitShown = false;
    private ObjectAnimator handAnimator;
    private AnimationDrawable openAnimDrawable;
    private String loadingText;
    private String addCoinFailedText;

    private RedPackRequest request;

    public RedPackDialog(Context context, RedPackRequest request) {
        super(context, MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        this.request = request;
        // Uses the request's base coin and ratio, so the request must be non-null here; later null
        // checks on request cannot help.
        coinAmount = request.coin * request.videoRatio;
        // A context that is itself a container is used directly; otherwise a provider context is
        // asked for one.
        if (context instanceof ILetoContainer) {
            letoContainer = (ILetoContainer) context;
        } else if (context instanceof ILetoContainerProvider) {
            letoContainer = ((ILetoContainerProvider) context).getLetoContainer();
        }
        if (letoContainer != null) {
            appConfig = letoContainer.getAppConfig();
            apiContainer = new ApiContainer(letoContainer.getLetoContext(), appConfig, letoContainer.getAdContainer());
            apiContainer.setVideoScene(CoinDialogScene.getVideoScene(this.request.scene));
        } else {
            appConfig = new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context));
            apiContainer = new ApiContainer(context);
            letoContainer = apiContainer;
            apiContainer.setVideoScene(CoinDialogScene.getVideoScene(this.request.scene));
        }

        contentView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.leto_red_pack_dialog"), null);
        titleContainer = contentView.findViewById(MResource.getIdByName(context, "R.id.leto_title_container"));
        titleText = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_title"));
        messageText = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_msg"));
        openButton = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_open"));
        bottomMsgText = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_bottom_msg"));
        resultHintText = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_result_hint"));
        resultMoneyText = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_result_money"));
        resultCoinText = (TextView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_result_coin"));
        resultContainer = contentView.findViewById(MResource.getIdByName(context, "R.id.leto_result_container"));
        messageContainer = contentView.findViewById(MResource.getIdByName(context, "R.id.leto_msg_container"));
        buttonContainer = (FrameLayout) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_button_container"));
        openAnimView = (ImageView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_open_anim"));
        iconView = (ImageView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_icon"));
        abortButton = (ImageView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_abort"));
        claimButton = (ImageView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_claim"));
        handView = (ImageView) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_hand"));
        // The open animation is the background frame animation of this view; start and stop both
        // work through this drawable.
        openAnimDrawable = (AnimationDrawable) openAnimView.getBackground();
        extraContainer = (FrameLayout) contentView.findViewById(MResource.getIdByName(context, "R.id.leto_extra_container"));
        dialogContainer = contentView.findViewById(MResource.getIdByName(context, "R.id.leto_dialog_container"));
        middleSeparator = contentView.findViewById(MResource.getIdByName(context, "R.id.leto_middle_sep"));
        rookieView = contentView.findViewById(MResource.getIdByName(context, "R.id.leto_rookie_view"));
        loadingText = context.getString(MResource.getIdByName(context, "R.string.leto_loading"));
        addCoinFailedText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_video_add_coin_failed"));

        // The feed-ad area is shown only when a feed is configured; the ad itself is loaded later
        // in onAttachedToWindow.
        if (AdPreloader.getInstance(context).isFeedConfigured()) {
            middleSeparator.setVisibility(View.VISIBLE);
            extraContainer.setVisibility(View.VISIBLE);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // In landscape, the dialog and the feed area are widened to the default feed width
            // plus 6 dp, so the ad fits without being squeezed.
            boolean isLand = displayMetrics.widthPixels > displayMetrics.heightPixels;
            if (isLand) {
                Point size = AdPreloader.getInstance(context).getDefaultFeedSize();
                int padding = DensityUtil.dip2px(context, 6);
                ViewGroup.LayoutParams params = dialogContainer.getLayoutParams();
                params.width = size.x + padding;
                dialogContainer.setLayoutParams(params);
                params = extraContainer.getLayoutParams();
                params.width = size.x + padding;
                extraContainer.setLayoutParams(params);
            }
        } else {
            middleSeparator.setVisibility(View.GONE);
            extraContainer.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the claim button and the result area in the layout
        // until showResult reveals them.
        claimButton.setVisibility(View.INVISIBLE);
        resultContainer.setVisibility(View.INVISIBLE);
        // With no icon URL, the icon is hidden and a fixed, larger title with a 33 dp top margin
        // is used instead of the game name.
        if (appConfig == null || TextUtils.isEmpty(appConfig.getIconUrl())) {
            iconView.setVisibility(View.GONE);
            titleText.setText("恭喜您!");
            titleText.setTextSize(30);
            ((ViewGroup.MarginLayoutParams) titleContainer.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 33);
        } else {
            loadIcon(appConfig.getIconUrl());
            titleText.setText(appConfig.getGameName());
        }

        // In the rookie scene, the title block is hidden, the message is restyled and the rookie
        // view is shown; showResult later clears the is_rookie preference.
        if (request.scene == CoinDialogScene.ROOKIE_LOCAL_LIMIT) {
            titleContainer.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) messageText.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 43);
            messageText.setText("玩游戏挣金币");
            messageText.setTextColor(ColorUtil.parseColor("#FFF5F8BF"));
            messageText.setTextSize(18);
            rookieView.setVisibility(View.VISIBLE);
        } else {
            rookieView.setVisibility(View.GONE);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        // Disabling the button stops a second video request; only a SHOW_VIDEO failure in
        // onApiFailed enables it again.
        openButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                openButton.setEnabled(false);
                apiContainer.showVideo(RedPackDialog.this);
                if (request != null) {
                    String benefitType = CoinDialogScene.getBenefitTypeByScene(request.scene);
                    GameStatisticManager.statisticBenefitLog(getContext(), appConfig.getAppId(),
                            StatisticEvent.LETO_BENEFITS_SCENE_RED_PACK_DIALOG_CLICK_GET_COIN.ordinal(),
                            0, 0, 0, 0,
                            benefitType,getRewardId(request));

                    // Any error from the third-party event call is swallowed so it cannot break
                    // the click.
                    try {
                        ThirdDotManager.sendRedPackDialogOpen(getContext(), CoinDialogScene.getBenefitTypeByScene(request.scene), getRewardId(request));
                    } catch (Throwable e) {
                    }
                }
                return true;
            }
        });

        // By the time this button is visible, coinAmount holds the credited amount, so success is
        // reported with that value.
        claimButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                notifyClose(true, false, coinAmount);
                exitDialog();
                return true;
            }
        });

        // If an interstitial is preloaded, the content is hidden and the close waits for the
        // interstitial's success or failure callback; otherwise the dialog closes at once as an
        // abort.
        abortButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                if (AdPreloader.getInstance(getContext()).isInterstitialPreloaded()) {
                    apiContainer.presentInterstitialAd(RedPackDialog.this, true);
                    contentView.setVisibility(View.INVISIBLE);
                } else {
                    notifyClose(false, true, 0);
                    exitDialog();
                }
                return true;
            }
        });

        // Bobs the hand hint 20 px up and back every 300 ms with no end; it is cancelled in
        // onDetachedFromWindow.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handView, "translationY", 0, -20);
        animator.setDuration(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        handAnimator = animator;
        setContentView(contentView);
        // Outside taps do not dismiss the dialog, so closing goes through the buttons and their
        // reporting.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = DeviceInfo.getWidth(context);
    }

    /**
     * Sends the credit request and turns each response into onCoinAdded or onCoinFailed;
     * coinCheckTask then reacts on its next poll.
     */
    private void addCoinViaHttp(final String url, final int coin) {
        final Context context = getContext();
        HttpCallbackDecode<AddCoinResultBean> callback = new HttpCallbackDecode<AddCoinResultBean>(context, null) {
            @Override
            public void onDataSuccess(AddCoinResultBean data) {
                if (data != null) {
                    // The server's reported add_coins replaces the locally computed amount, so the
                    // result screen shows what was actually credited.
                    coinAmount = data.getAdd_coins();
                    onCoinAdded(coinAmount);
                } else {
                    onCoinFailed(addCoinFailedText);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // On the coin-limit error code, the loading is dismissed and the limit dialog is
                // shown. coinLimitShown holds off the retry countdown, and the limit dialog's
                // click sets an empty failure message so the next poll exits without a toast.
                if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase(LetoError.MGC_COIN_LIMIT)) {
                    RedPackDialog.this.dismissLoading();
                    coinLimitShown = true;
                    MGCDialogUtil.showCoinLimit(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onCoinFailed("");
                        }
                    });
                } else {
                    onCoinFailed(addCoinFailedText);
                }
            }

            @Override
            public void onFinish() {
                // Posts GetCoinEvent after each finished request so that other subscribers can
                // refresh their coin display.
                super.onFinish();
                RedPackDialog.this.dismissLoading();
                EventBus.getDefault().post(new GetCoinEvent());
            }
        };
        // The scene decides which extra id goes with the request: a pass id, a level-list id, a
        // credit value or none. A scene not listed sends nothing, so the flags stay unset and the
        // poll fails once its retries run out.
        switch (request.scene) {
            case PASS_LEVEL:
                MGCApiUtil.addCoin(context, appConfig.getAppId(), coin, url,
                        CoinDialogScene.getScene(request.scene, true), request.passGift.getPass_id(), callback);
                break;
            case GAME_UPGRADE:
                MGCApiUtil.addCoin(context, appConfig.getAppId(), coin, url,
                        CoinDialogScene.getScene(request.scene, true), request.levelReward.level_list_id, callback);
                break;
            case SCENE_EVENT:
                MGCApiUtil.addCoinByCredit(context, appConfig.getAppId(), coin,
                        CoinDialogScene.getScene(request.scene, true), request.credit, callback);
                break;
            case SCENE_LOCAL_LIMIT:
            case ROOKIE_LOCAL_LIMIT:
            case BUBBLE:
            case PLAY_GAME_LOCAL:
            case PLAY_GAME_LOCAL_EXIT:
                MGCApiUtil.addCoin(context, appConfig.getAppId(), coin, url,
                        CoinDialogScene.getScene(request.scene, true), callback);
                break;
        }
    }

    /**
     * Abort closes are logged to statistics and third-party events first. The close JSON is
     * skipped when there is no container or redPackId is negative; otherwise a claim of 100 coins
     * sends success true, abort false and add_coin 100 with the red pack id.
     */
    private void notifyClose(boolean success, boolean abort, int addCoin) {
        if (abort) {
            GameStatisticManager.statisticBenefitLog(getContext(), appConfig.getAppId(),
                    StatisticEvent.LETO_BENEFITS_SCENE_RED_PACK_DIALOG_ABORT.ordinal(),
                    request.coin, 0, request.videoRatio,
                    CoinDialogScene.getScene(request.scene, true),
                    CoinDialogScene.getBenefitTypeByScene(request.scene),getRewardId(request));

            try {
                ThirdDotManager.sendRedPackDialogClose(getContext(), CoinDialogScene.getBenefitTypeByScene(request.scene),getRewardId(request));
            } catch (Throwable e) {
            }
        }
        if (letoContainer == null || request.redPackId < 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("success", success);
            json.put("abort", abort);
            json.put("add_coin", addCoin);
            json.put("redPackId", request.redPackId);
            if (serviceContainer != null) {
                serviceContainer.notifyServiceSubscribeHandler("onAppRedPackClose", json.toString(), 0);
            } else {
                letoContainer.notifyServiceSubscribeHandler("onAppRedPackClose", json.toString(), 0);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Swaps the message area for the result area and fills in the credited coins and their money
     * value.
     */
    private void showResult() {
        claimButton.setVisibility(View.VISIBLE);
        messageContainer.setVisibility(View.INVISIBLE);
        resultContainer.setVisibility(View.VISIBLE);
        titleText.setText("恭喜获得");
        resultCoinText.setText(String.valueOf(coinAmount));
        // Money is coins divided by the shared coin-to-money ratio, shown with two decimals; for
        // example, 100 coins at a ratio of 10000 gives 0.01.
        resultMoneyText.setText(String.format("%.02f元", (float)coinAmount/(float) MGCSharedModel.coinRmbRatio));
        // Coins still needed to withdraw are the minimum, minus the current balance, minus this
        // credit: 3000 − 1000 − 100 = 1900, shown as 0.19 at a ratio of 10000. Zero or less shows
        // the ready-to-withdraw text.
        int diffCoin = MGCSharedModel.minWithdrawCoin - MGCSharedModel.myCoin - coinAmount;
        if (diffCoin > 0) {
            resultHintText.setText(String.format("距离提现还差%.02f", (float) diffCoin / (float) MGCSharedModel.coinRmbRatio));
        } else {
            resultHintText.setText("恭喜您可以提现了!");
        }
        if (request.scene == CoinDialogScene.ROOKIE_LOCAL_LIMIT) {
            SharePreferencesUtil.saveBoolean(getContext(), "is_rookie", false);
        }
    }

    private void startOpenAnimation() {
        // Starting only when it is not already running keeps a repeat call from restarting the
        // frames.
        if (openAnimDrawable != null && !openAnimDrawable.isRunning()) {
            openAnimDrawable.start();
        }
    }

    private void stopOpenAnimation() {
        if (openAnimDrawable.isRunning()) {
            openAnimDrawable.stop();
        }
        // Resetting to the first frame leaves the animation view in its initial state after
        // stopping.
        openAnimDrawable.selectDrawable(0);
    }

    // Checks the coin request once a second until it succeeds, fails or the retries run out.
    private Runnable coinCheckTask = new Runnable() {
        @Override
        public void run() {
            // Success is checked before failure; the result stays on screen and closing waits for
            // the claim button.
            if (coinAdded) {
                stopOpenAnimation();
                showResult();
            } else if (coinFailed) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.s(getContext(), errorMessage);
                }
                notifyClose(false, false, 0);
                exitDialog();
            } else {
                // No further post is made on success, on failure or once retries run out, so
                // polling stops by itself in those cases.
                if (coinLimitShown) {
                    MainHandler.getInstance().postDelayed(coinCheckTask, 1000);
                } else if (retryCount > 0) {
                    retryCount--;
                    MainHandler.getInstance().postDelayed(coinCheckTask, 1000);
                } else {
                    ToastUtil.s(getContext(), addCoinFailedText);
                    notifyClose(false, false, 0);
                    exitDialog();
                }
            }
        }
    };

    /**
     * Tells the request listener whether the video was shown and how many coins were credited (0
     * unless coinAdded), then dismisses the dialog.
     */
    private void exitDialog() {
        if (request.listener != null) {
            request.listener.onExit(videoShown, coinAdded ? coinAmount : 0);
        }
        dismiss();
    }

    /**
     * Shows loading and asks the third-party hook to mint coins; error code 0 credits the coins
     * returned in the result. A missing hook or an amount of 0 or less fails at once.
     */
    private void requestThirdpartyMintage(final int shouldAddCoin) {
        final Context context = getContext();
        showLoading(false, loadingText);
        IMintage iMintage = LetoEvents.getThirdpartyMintage();
        if (iMintage != null && shouldAddCoin > 0) {
            iMintage.requestMintage(context, new MintageRequest(context, appConfig.getAppId(), shouldAddCoin) {
                @Override
                public void notifyMintageResult(MintageResult result) {
                    if (result.getErrCode() == 0) {
                        onCoinAdded(result.getCoin());
                    } else {
                        onCoinFailed(addCoinFailedText);
                    }
                }
            });
        } else {
            onCoinFailed(addCoinFailedText);
        }
    }

    /**
     * The third-party route is used only when the shared flag allows it and a hook is registered;
     * otherwise the HTTP endpoint is called with the given URL.
     */
    private void requestCoins(final int shouldAddCoin, final String url) {
        if (coinRequested) {
            return;
        }
        coinRequested = true;
        final IMintage iMintage = LetoEvents.getThirdpartyMintage();
        if (MGCSharedModel.thirdpartyCoin && iMintage != null) {
            requestThirdpartyMintage(shouldAddCoin);
        } else {
            addCoinViaHttp(url, shouldAddCoin);
        }
    }

    /**
     * The content is made visible again because playRewardVideo or the interstitial path may have
     * hidden it. The prompts are hidden, the animation starts, coins are requested, and the first
     * check runs one second later.
     */
    private void onVideoShown() {
        videoShown = true;
        contentView.setVisibility(View.VISIBLE);
        handView.setVisibility(View.INVISIBLE);
        abortButton.setVisibility(View.INVISIBLE);
        bottomMsgText.setVisibility(View.INVISIBLE);
        startOpenAnimation();
        requestCoins(coinAmount, "");
        MainHandler.getInstance().postDelayed(coinCheckTask, 1000);

        Context context = getContext();
        GameStatisticManager.statisticBenefitLog(context, appConfig.getAppId(),
                StatisticEvent.LETO_BENEFITS_VIEW_VIDEO_DRAWCASH_COIN.ordinal(),
                request.coin, 0, request.videoRatio,
                CoinDialogScene.getScene(request.scene, true),
                CoinDialogScene.getBenefitTypeByScene(request.scene),getRewardId(request));
    }

    /**
     * Records the credited amount, which showResult then displays; clearing coinFailed keeps the
     * flags exclusive.
     */
    private void onCoinAdded(int coin) {
        coinFailed = false;
        coinAdded = true;
        coinAmount = coin;
        dismissLoading();
    }

    /**
     * Records the message that coinCheckTask will toast, unless it is empty, before closing.
     */
    private void onCoinFailed(String message) {
        coinFailed = true;
        coinAdded = false;
        errorMessage = message;
        dismissLoading();
    }

    /**
     * A failed video re-enables the open button for another try. A failed interstitial still
     * closes as an abort, and a failed feed ad collapses the feed area.
     */
    @Override
    public void onApiFailed(ApiContainer.ApiName type, Object obj, boolean isVideoInterrupt) {
        if (type == ApiContainer.ApiName.SHOW_VIDEO) {
            ToastUtil.s(getContext(), "广告还没准备好");
            openButton.setEnabled(true);
        } else if (type == ApiContainer.ApiName.PRESENT_INTERSTITIAL_AD) {
            notifyClose(false, true, 0);
            exitDialog();
        } else if (type == ApiContainer.ApiName.LOAD_FEED_AD) {
            middleSeparator.setVisibility(View.GONE);
            extraContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A shown video starts the coin flow, and a finished interstitial completes the abort close.
     */
    @Override
    public void onApiSuccess(ApiContainer.ApiName type, Object obj) {
        if (type == ApiContainer.ApiName.SHOW_VIDEO) {
            onVideoShown();
        } else if(type == ApiContainer.ApiName.PRESENT_INTERSTITIAL_AD) {
            notifyClose(false, true, 0);
            exitDialog();
        } else if (type == ApiContainer.ApiName.LOAD_FEED_AD) {
            // The result object is an int flag that identifies the loaded ad. Its view is detached
            // from any earlier parent and added full width with content height.
            int flag = (int) obj;
            feedAd = apiContainer.getFeedAd(flag);
            if (feedAd != null) {
                FeedAdView feedAdView = feedAd.getView();
                if (feedAdView != null) {
                    feedAdView.removeFromSuperview();
                    extraContainer.addView(feedAdView, new FrameLayout.LayoutParams(-1, -2));
                }
            }

        }
    }

    /**
     * Must be set before the dialog closes to affect where the close notification goes.
     */
    public void setServiceContainer(ILetoContainer serviceContainer) {
        this.serviceContainer = serviceContainer;
    }

    public void loadIcon(String iconUrl) {
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.VISIBLE);
            GlideUtil.loadRoundedCorner(getContext(), iconUrl, iconView, 10);
        }
    }

    /**
     * Lets a caller start the video without the open click; the content stays hidden until
     * onVideoShown restores it.
     */
    public void playRewardVideo() {
        contentView.setVisibility(View.INVISIBLE);
        openButton.setEnabled(false);
        apiContainer.showVideo(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // Loads the feed ad only when a feed is configured, matching the visibility chosen in the
        // constructor.
        if (AdPreloader.getInstance(context).isFeedConfigured()) {
            apiContainer.loadFeedAd(this, -1);
        }

        MGCApiUtil.getUserCoin(context, new HttpCallbackDecode<GetUserCoinResultBean>(context, null) {
            @Override
            public void onDataSuccess(GetUserCoinResultBean data) {
                handleUserCoin(data);
            }

            public void handleUserCoin(GetUserCoinResultBean data) {

            }
        });


        // Logs the dialog display to statistics and third-party events; a failure in the
        // third-party call is swallowed.
        GameStatisticManager.statisticBenefitLog(context, appConfig.getAppId(),
                StatisticEvent.LETO_BENEFITS_SCENE_RED_PACK_DIALOG_SHOW.ordinal(), 0, 0, 0, 0,
                CoinDialogScene.getBenefitTypeByScene(request.scene),getRewardId(request));
        try {
            ThirdDotManager.sendRedPackDialogShow(context, CoinDialogScene.getBenefitTypeByScene(request.scene),getRewardId(request));
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the endless hand animation and frees the feed ad and the ApiContainer, setting
        // both fields to null so nothing is destroyed twice.
        super.onDetachedFromWindow();
        if (handAnimator != null) {
            handAnimator.cancel();
        }
        if (feedAd != null && apiContainer != null) {
            apiContainer.destroyFeedAd(this, feedAd.getAdId());
            feedAd.destroy();
            feedAd = null;
        }
        if (apiContainer != null) {
            apiContainer.destroy();
            apiContainer = null;
        }
    }

    /**
     * Returns the pass id for PASS_REMOTE, the level-list id for UPGRADE_REMOTE, and 0 otherwise
     * or when the argument is null; the ids are read from the dialog's own request field.
     */
    public int getRewardId(RedPackRequest mRequest) {
        if (mRequest == null) {
            return 0;
        }
        switch (mRequest.mode) {
            case PASS_REMOTE:
                return request.passGift.getPass_id();
            case UPGRADE_REMOTE:
                return request.levelReward.level_list_id;
            default:
                return 0;
        }
    }

}
