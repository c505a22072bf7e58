/*
 * Shows a modal dialog that gives coins only after the player watches a rewarded video. A tap on
 * the video button asks the ApiContainer to play the ad. Its success callback starts a chain of
 * requests: a pre-add request that quotes the coin amount and a token, then either a third-party
 * mintage request or an add-coin request, and then the reward view with a three-second auto-close
 * countdown. The dialog is dismissed only in exit(), which first reports to the listener whether
 * the ad succeeded and the final coin amount. The game container is paused while the dialog is
 * attached and resumed when it detaches.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mgc.leto.game.base.LetoCore;
import com.mgc.leto.game.base.LetoEvents;
import com.mgc.leto.game.base.api.ApiContainer;
import com.mgc.leto.game.base.bean.LetoError;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.interfaces.ILetoContainerProvider;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.mgc.bean.AddCoinResultBean;
import com.mgc.leto.game.base.mgc.bean.PreAddCoinResultBean;
import com.mgc.leto.game.base.mgc.dialog.BaseDialog;
import com.mgc.leto.game.base.mgc.dialog.IMGCCoinDialogListener;
import com.mgc.leto.game.base.mgc.model.MGCSharedModel;
import com.mgc.leto.game.base.mgc.thirdparty.IMintage;
import com.mgc.leto.game.base.mgc.thirdparty.MintageRequest;
import com.mgc.leto.game.base.mgc.thirdparty.MintageResult;
import com.mgc.leto.game.base.mgc.util.MGCApiUtil;
import com.mgc.leto.game.base.mgc.util.MGCDialogUtil;
import com.mgc.leto.game.base.statistic.GameStatisticManager;
import com.mgc.leto.game.base.statistic.StatisticEvent;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.DeviceInfo;
import com.mgc.leto.game.base.utils.MResource;
import com.mgc.leto.game.base.utils.ToastUtil;
import com.mgc.leto.game.base.widget.ClickGuard;

/**
 * Registers itself as the ApiContainer result listener, so the video ad outcome arrives in
 * onApiSuccess or onApiFailed.
 */
public class CoinDialog extends BaseDialog implements ApiContainer.IApiResultListener {
    private ILetoGameContainer gameContainer;
    private IMGCCoinDialogListener listener;
    private ApiContainer apiContainer;
    private TextView coinText, hintText, videoLabel;
    private ImageView videoIcon;
    private TextView closeButton;
    private View videoButton;
    /**
     * Coins reported to the listener on exit. It starts as the constructor amount, is overwritten
     * by the pre-add, add-coin or mintage result, and is set to 0 when the player closes without
     * watching.
     */
    private int coinAmount;
    /**
     * Multiplier from the pre-add response; it is used only in the coin statistic.
     */
    private int coinsMultiple;
    private String congratulateText, confirmText, coinFailedText, addCoinFailedText, needVideoText, addFailedText, loadingText;
    /**
     * Set once the reward view is shown. From then on the video button and the back key exit
     * instead of playing the ad again.
     */
    private boolean rewardClaimed;
    /**
     * Both durations are divided by 1000 and truncated to int before they are sent, so 2500
     * becomes 2.
     */
    private long baseDuration;
    private long rewardDuration;
    private AppConfig appConfig;
    /**
     * True once the video ad has reported success. It is passed to the listener even if the later
     * coin requests fail.
     */
    private boolean apiSucceeded;
    /**
     * Ticks left before the reward view closes itself. countdownHandler decrements it and nothing
     * resets it.
     */
    private int countdown = 3;
    private Handler countdownHandler;

    private static final int MSG_HANDLER_COUNTDOWN = 1111;


    public CoinDialog(@NonNull Context context, int coinAmount, long baseDuration,
                         long rewardDuration, IMGCCoinDialogListener listener) {
        super(context, MResource.getIdByName(context,"R.style.leto_custom_dialog"));

        this.listener = listener;
        this.rewardDuration = rewardDuration;
        this.baseDuration = baseDuration;

        this.coinAmount = coinAmount;
        // Runs on the main looper, so the label update and exit() happen on the UI thread even if
        // the message was queued from another thread.
        countdownHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HANDLER_COUNTDOWN:
                        // Example: starting at 3, the first tick shows confirm(2), the second
                        // shows confirm(1), and the third reaches 0 and exits, about three seconds
                        // after the reward view appears.
                        countdown--;
                        if (countdown <= 0) {
                            exit();
                        } else {
                            videoLabel.setText(String.format("%s(%d)", confirmText, countdown));
                            countdownHandler.sendEmptyMessageDelayed(MSG_HANDLER_COUNTDOWN, 1000);
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };

        // The context may be the container itself or a provider of one; otherwise gameContainer
        // stays null until the fallback below.
        if (context instanceof ILetoGameContainer) {
            gameContainer = (ILetoGameContainer) context;
        } else if (context instanceof ILetoContainerProvider) {
            gameContainer = ((ILetoContainerProvider) context).getLetoContainer();
        }

        if (gameContainer != null) {
            appConfig =  gameContainer.getAppConfig();
            apiContainer = new ApiContainer(gameContainer.getLetoContext(), appConfig, gameContainer.getAdContainer());
        } else {
            appConfig = new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context));
            // Without a container, an ApiContainer built from the bare context serves as both the
            // game container and the video source. The AppConfig is then made from the channel ID
            // and the logged-in user ID.
            gameContainer = apiContainer = new ApiContainer(context);
        }

        View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context,"R.layout.leto_mgc_dialog_give_up_coin"), null);

        videoButton = view.findViewById(MResource.getIdByName(context,"R.id.leto_video"));
        videoLabel = view.findViewById(MResource.getIdByName(context,"R.id.leto_video_label"));
        videoIcon = view.findViewById(MResource.getIdByName(context,"R.id.leto_video_icon"));

        closeButton = view.findViewById(MResource.getIdByName(context,"R.id.leto_close"));
        coinText = view.findViewById(MResource.getIdByName(context,"R.id.leto_coin"));
        hintText = view.findViewById(MResource.getIdByName(context,"R.id.leto_hint"));
        View content = view.findViewById(MResource.getIdByName(context,"R.id.leto_content"));

        loadingText = context.getString(MResource.getIdByName(context,"R.string.leto_loading"));
        confirmText = context.getString(MResource.getIdByName(context,"R.string.leto_confirm"));
        coinFailedText = context.getString(MResource.getIdByName(context,"R.string.leto_mgc_video_coin_failed"));
        addCoinFailedText = context.getString(MResource.getIdByName(context,"R.string.leto_mgc_video_add_coin_failed"));
        needVideoText = context.getString(MResource.getIdByName(context,"R.string.leto_mgc_need_view_video_complete"));
        addFailedText = context.getString(MResource.getIdByName(context,"R.string.leto_mgc_add_coin_failed"));
        congratulateText = context.getString(MResource.getIdByName(context,"R.string.leto_mgc_congratulate_get_coin"));

        // Clips the content view to a rectangle with 6 dp rounded corners. The outline reads the
        // view's current width and height each time it is queried.
        if (Build.VERSION.SDK_INT > 21) {
            content.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, content.getWidth(), content.getHeight(), DensityUtil.dip2px(context, 6.0f));
                }
            });
            content.setClipToOutline(true);
        }

        coinText.setText(String.valueOf(coinAmount));

        // Before the reward this button starts the video; after it, the button acts as a confirm
        // button that exits before the countdown ends.
        videoButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                if (rewardClaimed) {
                    exit();
                } else {
                    showVideoAd();
                }
                return true;
            }
        });

        // Giving up zeroes coinAmount first, so the listener receives 0 coins.
        closeButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                CoinDialog.this.coinAmount = 0;
                exit();
                return true;
            }
        });

        setContentView(view);
        // Together with onBackPressed, this keeps the dialog open until the player closes it, the
        // reward arrives or a failure path exits.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DeviceInfo.getWidth(context);
    }

    /**
     * Pauses the game for as long as the dialog is attached; the matching resume is in
     * onDetachedFromWindow.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gameContainer == null) {
            dismissWithMessage(addFailedText);
        } else {
            gameContainer.pauseContainer();
        }
    }

    /**
     * Cancels any pending countdown tick so it cannot call exit() after dismissal, and releases
     * the ApiContainer. After this, showVideoAd does nothing because apiContainer is null.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        countdownHandler.removeMessages(MSG_HANDLER_COUNTDOWN);
        if (gameContainer != null) {
            gameContainer.resumeContainer();
        }
        if (apiContainer != null) {
            apiContainer.destroy();
            apiContainer = null;
        }
    }

    /**
     * Back is ignored until the reward is shown, so before that the close button is the only way
     * the player can leave.
     */
    @Override
    public void onBackPressed() {
        if (rewardClaimed) {
            exit();
        }
    }

    /**
     * The result comes back through onApiSuccess or onApiFailed, because this dialog is passed as
     * the listener.
     */
    private void showVideoAd() {
        if (apiContainer != null) {
            apiContainer.showVideo(this);
        }
    }

    /**
     * Switches the dialog to its claimed state. The close button and video icon are hidden, the
     * video button becomes a confirm button with a countdown, and the coin text shows the granted
     * amount, e.g. +50.
     */
    private void showRewardView(int coins) {
        rewardClaimed = true;
        closeButton.setVisibility(View.GONE);
        videoLabel.setText(String.format("%s(%d)", confirmText, countdown));
        videoIcon.setVisibility(View.GONE);
        // The first tick comes after one second; the handler keeps rescheduling itself until
        // countdown reaches 0.
        countdownHandler.sendEmptyMessageDelayed(MSG_HANDLER_COUNTDOWN, 1000);

        coinText.setText(String.format("+%d", coins));
        hintText.setText(congratulateText);
        reportCoinLog(StatisticEvent.LETO_HIGH_COIN_GOT.ordinal(), coins, coinsMultiple);
        dismissLoading();

        IMintage mMintage = LetoEvents.getThirdpartyMintage();
        // Coins issued through the third-party path are also reported back, with the reward
        // duration in whole seconds.
        if (MGCSharedModel.thirdpartyCoin && mMintage != null) {
            MGCApiUtil.reportThirdpartyMintage(getContext(), appConfig.getAppId(), (int) (rewardDuration / 1000), coins, 3);
        }
    }

    /**
     * Redeems the token from preAddCoin. The server's add_coins value replaces coinAmount before
     * the reward view is shown, and a null body is handled as a failure.
     */
    private void addCoin(String token, int coin) {
        Context context = getContext();
        MGCApiUtil.addCoin(context, appConfig.getAppId(), coin, token, 3, new HttpCallbackDecode<AddCoinResultBean>(context, null) {

            @Override
            public void onDataSuccess(AddCoinResultBean data) {
                handleResult(data);
            }

            public void handleResult(AddCoinResultBean result) {
                if (result != null) {
                    coinAmount = result.getAdd_coins();
                    showRewardView(coinAmount);
                } else {
                    dismissWithMessage(addCoinFailedText);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The coin-limit error code leaves this dialog open beneath a coin-limit dialog
                // whose button exits it. Any other failure exits with the add-coin failure text.
                if (!TextUtils.isEmpty(errorNo) && errorNo.equalsIgnoreCase(LetoError.MGC_COIN_LIMIT)) {
                    MGCDialogUtil.showCoinLimit(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exit();
                        }
                    });
                } else {
                    dismissWithMessage(addCoinFailedText);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Loading is hidden whether the request succeeded or failed.
                CoinDialog.this.dismissLoading();
            }
        });
    }

    /**
     * Sends a coin log event with the app config's identity fields; nothing is sent when there is
     * no app config.
     */
    private void reportCoinLog(int event, int coinAmount, int coinsMultiple) {
        if (appConfig != null) {
            GameStatisticManager.statisticCoinLog(getContext(), appConfig.getAppId(), event, appConfig.getClientKey(), appConfig.getPackageType(), appConfig.getMgcGameVersion(), MGCSharedModel.shouldShowCoinFloat(getContext()), coinAmount, 0, coinsMultiple, appConfig.getCompact(), 0);
        }
    }

    /**
     * Called after the video succeeds. It asks the server how many coins to give and gets a token
     * for the later add-coin call.
     */
    private void preAddCoin() {
        Context context = getContext();
        showLoading(false, loadingText);
        // Example: baseDuration 45000 and rewardDuration 30000 are sent as 45 and 30.
        MGCApiUtil.preAddCoin(context, appConfig.getAppId(), (int) (baseDuration / 1000), (int) (rewardDuration / 1000), 3, new HttpCallbackDecode<PreAddCoinResultBean>(context, null) {

            @Override
            public void onDataSuccess(PreAddCoinResultBean data) {
                handleResult(data);
            }

            public void handleResult(PreAddCoinResultBean result) {
                if (result != null) {
                    coinAmount = result.getAdd_coins();
                    coinsMultiple = result.getCoins_multiple();
                    IMintage mMintage = LetoEvents.getThirdpartyMintage();
                    // When the third-party coin flag is on and a mintage handler is registered,
                    // the coins come from that handler instead of the add-coin call, and the token
                    // goes unused.
                    if (MGCSharedModel.thirdpartyCoin && mMintage != null) {
                        requestThirdpartyCoins(coinAmount);
                    } else {
                        addCoin(result.getCoins_token(), coinAmount);
                    }
                } else {
                    dismissWithMessage(coinFailedText);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissWithMessage(coinFailedText);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                CoinDialog.this.dismissLoading();
            }
        });
    }

    /**
     * Asks the registered third-party mintage handler to issue the coins. Error code 0 means
     * success, and the result's coin value replaces coinAmount.
     */
    private void requestThirdpartyCoins(int coin) {
        Context context = getContext();
        showLoading(false, loadingText);
        IMintage mMintage = LetoEvents.getThirdpartyMintage();
        // A zero or negative amount, or a missing handler, exits with the failure text without
        // sending a request.
        if (mMintage != null && coin > 0) {
            mMintage.requestMintage(context, new MintageRequest(context, 3, appConfig.getAppId(), coin) {
                @Override
                public void notifyMintageResult(MintageResult result) {
                    if (result.getErrCode() == 0) {
                        CoinDialog.this.coinAmount = result.getCoin();
                        showRewardView(CoinDialog.this.coinAmount);
                    } else {
                        dismissWithMessage(addCoinFailedText);
                    }
                }
            });
        } else {
            dismissWithMessage(addCoinFailedText);
        }
    }

    /**
     * The video finished successfully, so the coin request chain starts here.
     */
    @Override
    public void onApiSuccess(ApiContainer.ApiName apiName, Object params) {
        apiSucceeded = true;
        preAddCoin();
    }

    /**
     * With showToast, the dialog stays open and shows a toast asking for the full video, and the
     * video button can be tapped again. Otherwise the dialog exits with the coin failure text.
     */
    @Override
    public void onApiFailed(ApiContainer.ApiName api, Object params, boolean showToast) {
        if (showToast) {
            dismissLoading();
            ToastUtil.s(getContext(), needVideoText);
        } else {
            dismissWithMessage(coinFailedText);
        }
    }
    private void dismissWithMessage(String message) {
        dismissWithToast(message);
    }

    /**
     * The toast is shown only when the core's third-party toast flag is set; the dialog exits
     * either way.
     */
    private void dismissWithToast(String toast) {
        dismissLoading();
        if (LetoCore.isThirdpartyToast()) {
            ToastUtil.s(getContext(), toast);
        }
        exit();
    }

    /**
     * Cancels any pending countdown tick after notifying the listener, so the timer cannot run
     * exit() a second time.
     */
    private void exit() {
        if (listener != null) {
            listener.onExit(apiSucceeded, coinAmount);
        }
        countdownHandler.removeMessages(MSG_HANDLER_COUNTDOWN);
        dismiss();
    }
}
