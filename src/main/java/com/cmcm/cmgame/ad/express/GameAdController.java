/*
 * Decides which ads an H5 game screen loads and shows through the TTAdSdk native-ad API: reward
 * videos, express or native banners, two kinds of interstitial, and full-screen videos. The
 * constructor resolves the ad slot ids and reads per-game switches from ConfigStore. Callers then
 * pair each load method with its show method. A show that finds nothing loaded starts a load and
 * returns false, so the first show only succeeds if a load was issued earlier. Each public entry
 * checks that the activity is still alive, and release() clears the activity so every later call
 * stops at that check.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.NativeBannerAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ConfigStore;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.X5Helper;

public class GameAdController {
    /**
     * Cleared by release(); the activity checks at the top of each load and show method read this
     * field.
     */
    private Activity activity;
    private AdSlot rewardAdSlot;
    private String rewardVideoId;
    private RewardAdListener rewardAdListener;
    /**
     * Set only in onRewardVideoAdLoad and cleared after each close, so a non-null value means a
     * loaded, unshown reward video is waiting.
     */
    private TTRewardVideoAd rewardVideoAd;
    private TTAdNative adNative;
    /**
     * Created once in initAd and attached to each newly loaded reward video. It stays null when no
     * reward id could be resolved.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    private ViewGroup bannerContainer;
    private ViewGroup interactionContainer;

    private ExpressBannerAd expressBannerAd;
    private NativeBannerAd nativeBanner;
    /**
     * Holds an ExpressInteractionAd despite the name; showInteractionAd tries this one before
     * expressInteractionAd.
     */
    private ExpressInteractionAd nativeInteractionAd;
    private NativeInterstitialAd expressInteractionAd;
    private FullScreenVideoLoader fullScreenAd;
    private String fullScreenAdId;
    private String expressInteractionId;

    /**
     * Percent weight for choosing the interstitial over the full-screen video: 100 or more means
     * the interstitial only, 0 or less means the full-screen video only, and values in between mix
     * the two.
     */
    private int interactionProbability;
    private int showNativeBanner;
    private int showExpressBanner;
    /**
     * True only when X5 initialised and the per-game "isx5showad" switch is on. When true it
     * routes interstitials to the express ad and lets the express banner load even with
     * show_express_banner off.
     */
    private boolean isX5ShowAd = false;
    private String gameName;
    private String gameId;

    public GameAdController(Activity activity, GameInfo gameInfo,
                            ViewGroup bannerContainer, ViewGroup interactionContainer) {
        // Does not load anything, so loadRewardAd, loadBannerAd or loadInteractionAdByProbability
        // must be called before the matching show.
        initAd(activity, gameInfo, bannerContainer, interactionContainer);
    }

    private void initAd(Activity activity, GameInfo gameInfo,
                        ViewGroup bannerContainer, ViewGroup interactionContainer) {
        // Names, ids and containers are stored before the activity check, so a dead activity still
        // leaves readAdIds' results in place, while the config switches keep their field defaults.
        this.activity = activity;
        this.gameName = gameInfo != null ? gameInfo.getName() : null;
        this.gameId = gameInfo != null ? gameInfo.getGameId() : null;
        readAdIds(gameInfo);
        this.bannerContainer = bannerContainer;
        this.interactionContainer = interactionContainer;
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "initAd error activity is null");
            return;
        }
        //获取插屏广告的展示概率
        interactionProbability = ConfigStore.getValue(this.gameId, "interaction_ad_probability", 0, int.class);
        //获取自渲染banner是否开启
        showNativeBanner = ConfigStore.getValue(this.gameId, "show_native_banner", 1, int.class);
        //获取模板banner是否开启
        showExpressBanner = ConfigStore.getValue(this.gameId, "show_express_banner", 1, int.class);
        isX5ShowAd = X5Helper.getMX5InitSuccess()
                && (boolean) ConfigStore.getValue(this.gameId, "isx5showad", true, boolean.class);
        LogFacade.info("gamesdk_TTGameAd", "initAd gameId: " + this.gameId
                + " mInteractionAdProbability: " + interactionProbability + " mShowNativeBanner: " + showNativeBanner
                + " mShowExpressBanner: " + showExpressBanner + " mIsX5ShowAD：" + isX5ShowAd);
        // A failure here leaves adNative null; loadRewardAd then logs and returns without
        // requesting anything.
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportError("createAdNative-游戏激励视频", 0, e.getMessage());
        }
        // Second fallback to the global reward id, for when readAdIds left it empty.
        if (TextUtils.isEmpty(rewardVideoId)) {
            rewardVideoId = GameDataConfig.getRewardVideoId();
        }
        if (!TextUtils.isEmpty(rewardVideoId)) {
            if (rewardInteractionListener == null) {
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Per-show flags, reset in onAdShow, because the one listener instance is
                    // reused for every reward video this controller loads.
                    private boolean hasRewarded = false;
                    private boolean hasClicked = false;

                    @Override
                    public void onAdShow() {
                        hasRewarded = false;
                        hasClicked = false;
                        LogFacade.debug("gamesdk_TTGameAd", "rewardVideoAd show mRewardVideoADId: " + rewardVideoId);
                        //上报曝光
                        reportAd((byte) 1);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogFacade.debug("gamesdk_TTGameAd", "rewardVideoAd onAdVideoBarClick");
                        // The extra action 5 report goes out only on the first bar click after a
                        // show; later clicks send only action 2.
                        if (!hasClicked) {
                            //首次点击时补充一次点击上报
                            reportAd((byte) 5);
                        }
                        hasClicked = true;
                        //上报点击
                        reportAd((byte) 2);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // The flag comes from H5GameActivity and is cleared here, so it affects
                        // only the one close it was set for.
                        boolean clearTTRewardFlag = false;
                        if (activity instanceof H5GameActivity
                                && ((H5GameActivity) activity).getClearTTRewardFlag()) {
                            //获取是否在领取后，获取激励视频的标志
                            clearTTRewardFlag = true;
                        }

                        LogFacade.debug("gamesdk_TTGameAd",
                                "rewardVideoAd onAdClose clearTTRewardFlag: " + clearTTRewardFlag);
                        if (clearTTRewardFlag) {
                            ((H5GameActivity) activity).setClearTTRewardFlag(false);
                            reportAd((byte) 29);
                            if (rewardAdListener != null) {
                                rewardAdListener.onAdClose();
                            }
                        } else {
                            reportAd((byte) 20);
                            if (rewardAdListener != null) {
                                rewardAdListener.onAdClose();
                            }
                            //关闭时未发放奖励，补充奖励上报
                            if (!hasRewarded) {
                                reportAd((byte) 27);
                                if (rewardAdListener != null) {
                                    rewardAdListener.onAdPlayComplete();
                                }
                            }
                        }
                        // Detaching and dropping the shown ad makes showRewardAd treat the slot as
                        // empty until the reload below delivers a new ad.
                        if (rewardVideoAd != null) {
                            rewardVideoAd.setRewardAdInteractionListener(null);
                            rewardVideoAd = null;
                        }
                        loadRewardAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        hasRewarded = true;
                        LogFacade.debug("gamesdk_TTGameAd", "rewardVideoAd onVideoComplete");
                        //上报播放完成
                        reportAd((byte) 22);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdPlayComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        LogFacade.debug("gamesdk_TTGameAd", "rewardVideoAd onVideoError");
                        //上报播放错误
                        reportAd((byte) 26);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdError();
                        }
                    }

                    // Has no @Override, but it sets hasRewarded just like onVideoComplete does, so
                    // onAdClose skips its extra completion report.
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        hasRewarded = true;
                        LogFacade.debug("gamesdk_TTGameAd", "rewardVideoAd onRewardVerify verify: " + rewardVerify
                                + " amount: " + rewardAmount + " name: " + rewardName);
                        //上报rewardVerify
                        reportAd((byte) 23);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogFacade.debug("gamesdk_TTGameAd", "rewardVideoAd has onSkippedVideo");
                        //上报跳过视频
                        reportAd((byte) 25);
                        if (rewardAdListener != null) {
                            rewardAdListener.onSkippedVideo();
                        }
                    }
                };
            }
        }
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardAd() {
        // Same liveness guard as every public entry; after release() the null activity ends the
        // call here.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "loadRewardAd activity destroyed");
            return;
        }
        LogFacade.debug("gamesdk_TTGameAd", "loadRewardAd mRewardVideoADId: " + rewardVideoId);
        if (TextUtils.isEmpty(rewardVideoId)) {
            //上报无法加载激励视频
            reportAd((byte) 28);
            return;
        }

        // The slot is built once and cached, so the code id is captured at first load; a later
        // change to rewardVideoId would not reach it.
        if (rewardAdSlot == null) {
            LogFacade.debug("gamesdk_TTGameAd", "loadRewardAd init ad slot and mRewardVideoADId: " + rewardVideoId);
            rewardAdSlot = new AdSlot.Builder()
                    .setCodeId(rewardVideoId)
                    //是否支持DeepLink
                    .setSupportDeepLink(true)
                    //第一位是宽，第二位是高，单位像素
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("增加玩游戏次数")
                    .setRewardAmount(1)
                    //用户在APP内的id
                    .setUserID("")
                    //透传的参数
                    .setMediaExtra("")
                    //纵向视频
                    .setOrientation(1)
                    //模板广告尺寸，单位dp
                    .setExpressViewAcceptedSize(500,500)
                    .build();
        }

        if (adNative == null) {
            LogFacade.error("gamesdk_TTGameAd", "loadRewardAd init mTTAdNative is null");
            return;
        }
        // Loading is asynchronous; the ad becomes showable only once onRewardVideoAdLoad stores
        // it.
        adNative.loadRewardVideoAd(rewardAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogFacade.error("gamesdk_TTGameAd", "loadRewardAd onError code: " + code + " message: " + message);
                //上报激励视频请求失败
                reportAd((byte) 21);
                ErrorReporter.reportError("onError-游戏激励视频", code, message);
                try {
                    //获取全屏视频替换激励视频的开关
                    boolean replaceRewardVideo = (boolean) ConfigStore.getValue("", "replace_rewardvideo", false, boolean.class);
                    if (replaceRewardVideo) {
                        //激励视频请求不到广告，预加载全屏
                        loadFullScreenAd();
                    }
                }catch (Exception e) {
                    LogFacade.error("gamesdk_TTGameAd", "loadRewardAd onError exception: " + e.getMessage());
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogFacade.debug("gamesdk_TTGameAd", "loadRewardAd onRewardVideoAdLoad");
                // Attaching the shared listener here means every loaded ad reports through the
                // same callbacks and flags.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            }

            @Override
            public void onRewardVideoCached() {
                LogFacade.debug("gamesdk_TTGameAd", "loadRewardAd onRewardVideoCached");
            }
        });
    }

    /**
     * 展示激励视频。该方法用于游戏激励视频广告。
     * @param adListener 激励视频播放监听
     * @return false 激励视频未就绪或页面已销毁 true 成功播放
     */
    public boolean showRewardAd(RewardAdListener adListener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "showTTRewardAd activity destroyed");
            return false;
        }
        // Stored in a field, not captured, so the forwarding listener below and the shared reward
        // listener always call whichever listener the latest showRewardAd call supplied.
        rewardAdListener = adListener;
        if (rewardAdListener != null) {
            rewardAdListener.setAdChannel("穿山甲");
        }
        // Not-ready path: it may show a full-screen video instead, but it still reports action 4,
        // triggers a reload and returns false. A false result therefore does not mean nothing was
        // shown.
        if (rewardVideoAd == null) {
            boolean showFullScreenAdRes = false;
            //获取全屏视频替换激励视频的开关
            boolean replaceRewardVideo = (boolean) ConfigStore.getValue("", "replace_rewardvideo", false, boolean.class);
            if (replaceRewardVideo) {
                // Each callback forwards to the current rewardAdListener field. The first argument
                // true is passed as showTipBanner, unlike the plain showFullScreenAd path.
                showFullScreenAdRes = showFullScreenAdWithListener(true, new RewardAdListener() {
                    private String adChannel;
                    @Override
                    public void onAdShow() {
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdPlayComplete() {
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdPlayComplete();
                        }
                    }

                    @Override
                    public void onAdError() {
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdError();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (rewardAdListener != null) {
                            rewardAdListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void setAdChannel(String channel){
                        this.adChannel = channel;
                    }
                });
            }
            // The toast appears both when the switch is off and when the full-screen fallback also
            // had nothing to show.
            if (!showFullScreenAdRes) {
                Toast.makeText(activity, "暂无广告", Toast.LENGTH_LONG).show();
            }
            LogFacade.info("gamesdk_TTGameAd", "showTTRewardAd replaceRewardADSwitch: " + replaceRewardVideo
                    + " showFullScreenAdRes: " + showFullScreenAdRes);
            //上报激励视频未就绪
            reportAd((byte) 4);
            //重新加载下一个激励视频
            loadRewardAd();
            return false;
        }
        // Returns true as soon as the show call is made; playback events arrive later through
        // rewardInteractionListener.
        rewardVideoAd.showRewardVideoAd(activity);
        return true;
    }

    /**
     * Chooses the express interstitial when an express id exists and isX5ShowAd is true. Otherwise
     * it needs interactionContainer and a non-empty id from GameDataConfig. The instance is
     * created once and reused for later loads.
     */
    private boolean loadInteractionAd() {
        LogFacade.debug("gamesdk_TTGameAd", "loadInteractionAd");
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "loadRealInteractionAd activity destroyed");
            return false;
        }

        //使用模板插屏广告位
        if (!TextUtils.isEmpty(expressInteractionId) && isX5ShowAd) {
            if (nativeInteractionAd == null) {
                nativeInteractionAd = new ExpressInteractionAd(activity);
            }
            nativeInteractionAd.loadAd(expressInteractionId, gameName, gameId);
            return true;
        } else {
            if (interactionContainer == null) {
                LogFacade.info("gamesdk_TTGameAd", "loadInteractionAd error mInteractionAdContainer is null");
                return false;
            }
            //使用自渲染插屏广告位
            String interactionAdID = GameDataConfig.getInterstitialAdId();
            if (TextUtils.isEmpty(interactionAdID)) {
                return false;
            }

            if (expressInteractionAd == null) {
                expressInteractionAd = new NativeInterstitialAd(interactionContainer);
            }
            try {
                // Exceptions from configure are printed and swallowed, so the method still returns
                // true even if the native interstitial could not be set up.
                expressInteractionAd.configure(interactionAdID, gameName, gameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Prefers nativeInteractionAd, then expressInteractionAd. With neither created, it starts a
     * load and returns false, so the next call can succeed.
     */
    private boolean showInteractionAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "showRealInteractionAd activity destroyed");
            return false;
        }

        if (nativeInteractionAd != null) {
            nativeInteractionAd.showAdInActivity();
            return true;
        } else if (expressInteractionAd != null) {
            return expressInteractionAd.showAd(activity);
        } else {
            LogFacade.info("gamesdk_TTGameAd", "showTrulyInteractionAd fail to reload InteractionAd");
            loadInteractionAd();
            return false;
        }
    }

    public boolean isExpressInteractionReady() {
        return expressInteractionAd != null && expressInteractionAd.close();
    }

    /**
     * Nulls the activity first, which makes every later load or show return at its guard. Each ad
     * object is then released and dropped; the containers and ids are kept.
     */
    public void release() {
        activity = null;
        rewardAdSlot = null;
        adNative = null;
        rewardInteractionListener = null;

        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(null);
            rewardVideoAd = null;
        }

        if (fullScreenAd != null) {
            fullScreenAd.release();
            fullScreenAd = null;
        }

        if (expressBannerAd != null) {
            expressBannerAd.release();
            expressBannerAd = null;
        }

        if (nativeInteractionAd != null) {
            nativeInteractionAd.release();
            nativeInteractionAd = null;
        }

        if (nativeBanner != null) {
            nativeBanner.release();
            nativeBanner = null;
        }

        if (expressInteractionAd != null) {
            expressInteractionAd.release();
            expressInteractionAd = null;
        }
    }

    /**
     * Shows whichever banner has been created, the express one first. With neither created it
     * starts a load and returns false.
     */
    public boolean showBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "showBannerAd activity destroyed");
            return false;
        }
        if (expressBannerAd != null) {
            return expressBannerAd.showAd();
        }

        if (nativeBanner != null) {
            return nativeBanner.showAd();
        }

        loadBannerAd();
        return false;
    }

    public void loadBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "loadBannerAd activity destroyed");
            return;
        }
        //优先使用模板banner，其次使用自渲染banner
        String bannerAdID = GameDataConfig.getExpressBannerId();
        // Express banner first when its id exists and either show_express_banner is 1 or
        // isX5ShowAd is true. Otherwise the native banner is used, but only with its own id and
        // show_native_banner equal to 1; failing both, nothing loads.
        if (!TextUtils.isEmpty(bannerAdID) && (showExpressBanner == 1 || isX5ShowAd)) {
            if (expressBannerAd == null) {
                expressBannerAd = new ExpressBannerAd(activity);
                // The container is attached only when the banner is created; later loads reuse the
                // same container.
                expressBannerAd.setContainer(bannerContainer);
            }
            expressBannerAd.loadAd(bannerAdID, gameName, gameId);
        } else {
            bannerAdID = GameDataConfig.getNativeBannerId();
            if (!TextUtils.isEmpty(bannerAdID) && showNativeBanner == 1) {
                if (nativeBanner == null) {
                    nativeBanner = new NativeBannerAd();
                    nativeBanner.setContainer(bannerContainer);
                }
                nativeBanner.loadAd(bannerAdID, gameName, gameId);
            }
        }
    }

    public void hideBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "hideBannerAd activity destroyed");
            return;
        }
        if (expressBannerAd != null) {
            expressBannerAd.hideContainer();
        } else if (nativeBanner != null) {
            nativeBanner.hideContainer();
        } else if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Preloads whatever showAdByProbability may need. For example, probability 40 loads both
     * kinds, since either may be tried first or used as the fallback. Probability 100 loads only
     * the interstitial, and 0 only the full-screen video.
     */
    public void loadInteractionAdByProbability() {
        if (interactionProbability >= 100) {
            loadInteractionAd();
        } else if (interactionProbability <= 0) {
            loadFullScreenAd();
        } else {
            loadInteractionAd();
            loadFullScreenAd();
        }
    }

    public boolean showAdByProbability() {
        if (interactionProbability >= 100) {
            return showInteractionAd();
        } else if (interactionProbability <= 0) {
            return showFullScreenAd();
        }
        // Mixed case: a draw not above the probability tries the interstitial first, otherwise the
        // full-screen video first, and each falls back to the other. With probability 30, a draw
        // of 12 tries the interstitial and a draw of 75 tries the full-screen video.
        if (RandomUtils.nextInt(100) <= this.interactionProbability) {
            boolean showInteractionAdRes = showInteractionAd();
            if (!showInteractionAdRes) {
                //插屏广告展示失败时，尝试展示全屏视频
                return showFullScreenAd();
            }
            return true;
        } else {
            boolean showFullScreenAdRes = showFullScreenAd();
            if (!showFullScreenAdRes) {
                return showInteractionAd();
            }
            return true;
        }
    }

    /**
     * 广告行为上报
     * @param action 广告行为
     */
    private void reportAd(byte action) {
        // Every action is reported against rewardVideoId and gameName with fixed reward-video
        // labels, whatever ad triggered it.
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, rewardVideoId, "", action,
                "游戏激励视频", gameName, "激励视频", "穿山甲");
    }

    /**
     * For each of the three ids, a non-empty value from the game's H5 extend wins; otherwise the
     * GameDataConfig default is used. A null gameInfo takes all three defaults.
     */
    private void readAdIds(GameInfo gameInfo) {
        if (gameInfo == null) {
            rewardVideoId = GameDataConfig.getRewardVideoId();
            fullScreenAdId = GameDataConfig.getFullVideoId();
            expressInteractionId = GameDataConfig.getExpressInteractionId();
            return;
        }
        //优先使用游戏配置的激励视频广告位，否则使用默认广告位
        String rewardVideoID = null;
        if (gameInfo.getH5Extend() != null) {
            rewardVideoID = gameInfo.getH5Extend().getRewardVideoID();
        }
        if (TextUtils.isEmpty(rewardVideoID)) {
            rewardVideoId = GameDataConfig.getRewardVideoId();
        } else {
            rewardVideoId = rewardVideoID;
        }
        //优先使用游戏配置的全屏视频广告位，否则使用默认广告位
        String fullScreenAdID = null;
        if (gameInfo.getH5Extend() != null) {
            fullScreenAdID = gameInfo.getH5Extend().getFullVideoID();
        }
        if (TextUtils.isEmpty(fullScreenAdID)) {
            fullScreenAdId = GameDataConfig.getFullVideoId();
        } else {
            fullScreenAdId = fullScreenAdID;
        }
        //优先使用游戏配置的模板插屏广告位，否则使用默认广告位
        String expressInteractionID = null;
        if (gameInfo.getH5Extend() != null) {
            expressInteractionID = gameInfo.getH5Extend().getExpressInteractionID();
        }
        if (TextUtils.isEmpty(expressInteractionID)) {
            expressInteractionId = GameDataConfig.getExpressInteractionId();
        } else {
            expressInteractionId = expressInteractionID;
        }
    }

    private void loadFullScreenAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "loadFullScreenAD activity destroyed");
            return;
        }
        if (TextUtils.isEmpty(fullScreenAdId)) {
            LogFacade.info("gamesdk_TTGameAd", "loadFullScreenAD fullScreenAdID is null");
            return;
        }
        // The loader is created once and reused; each call asks it to load again with the current
        // full-screen id.
        if (fullScreenAd == null) {
            fullScreenAd = new FullScreenVideoLoader(activity);
        }
        fullScreenAd.loadAd(fullScreenAdId, gameName, gameId);
    }

    private boolean showFullScreenAd() {
        return showFullScreenAdWithListener(false, null);
    }

    /**
     * showTipBanner and adListener go straight to the loader. If no loader exists yet, this starts
     * a load and returns false, so the full-screen video can only be shown on a later call.
     */
    private boolean showFullScreenAdWithListener(boolean showTipBanner, RewardAdListener adListener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogFacade.info("gamesdk_TTGameAd", "showFullScreenAD activity destroyed");
            return false;
        }
        if (fullScreenAd != null) {
            boolean showRes = fullScreenAd.showAd(showTipBanner, adListener);
            LogFacade.info("gamesdk_TTGameAd", "showFullScreenAD showRes: " + showRes);
            return showRes;
        } else {
            LogFacade.info("gamesdk_TTGameAd", "showFullScreenAD fail to reload fullScreeAd");
            loadFullScreenAd();
            return false;
        }
    }
}
