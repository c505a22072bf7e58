/*
 * Loads a full-screen video ad through the openadsdk and shows it on demand, holding at most one
 * loaded ad. The loading and hasAd flags gate loadAd, so a request starts only when none is in
 * flight and no ad is waiting. showAd plays the held ad and clears it, and the ad's close callback
 * then loads the next one. A show with nothing ready reports and starts a load instead. The
 * supplement flag and RewardAdListener passed to showAd set the report labels and receive playback
 * events.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.AppContext;
import com.cmcm.cmgame.utils.ConfigStore;

/**
 * 全屏视频广告管理类
 */

public class FullScreenVideoLoader {
	private static final String TAG = "gamesdk_FullScreen";

	private TTAdNative adNative;
	/**
	 * Set only by a successful load; cleared when shown or on release.
	 */
	private TTFullScreenVideoAd fullScreenVideoAd = null;
	private String adId = "";
	private String gameId = "";
	private Activity activity;
	private AdSlot adSlot;
	/**
	 * loading is true from the request until onError or the load callback. hasAd is true from a
	 * non-null load until showAd uses it.
	 */
	private boolean loading = false;
	private boolean hasAd = false;
	private String sceneTag;
	private boolean supplement = false;
	private RewardAdListener rewardListener;
	/**
	 * Reset on each onAdShow and set by the first bar click, so the extra report in
	 * onAdVideoBarClick fires once per show.
	 */
	private boolean rewarded = false;

	public FullScreenVideoLoader(Activity activity) {
		this.activity = activity;
	}

	private boolean canLoad() {
		return !loading && !hasAd;
	}

	/**
	 * Returns quietly while a load is pending, while an ad is held, or on an empty id. The loader
	 * uses the application context, and the slot (1080 by 1920 image, orientation 1, 500 by 500
	 * express) is rebuilt only when the id changes.
	 */
	public void loadAd(String mFullScreenAdID, String gameId, String sceneTag) {
		if (!canLoad()) {
			LogFacade.debug(TAG, "loadAd not need to load Ad and mLoading: " + loading + " mHasAd: "
					+ hasAd);
			return;
		}
		if (mFullScreenAdID.isEmpty()) {
			return;
		}
		if (adNative == null){
			try {
				adNative = TTAdSdk.getAdManager().createAdNative(AppContext.getContext());
			} catch (Exception e) {
				e.printStackTrace();
				ErrorReporter.reportError("createAdNative-全屏视频补量", 0, e.getMessage());
			}
			if (adNative == null) {
				return;
			}
		}
		if (adSlot == null || !adId.equals(mFullScreenAdID)) {
			adSlot = new AdSlot.Builder()
					.setCodeId(mFullScreenAdID)
					.setSupportDeepLink(true)
					.setImageAcceptedSize(1080, 1920)
					.setOrientation(1)
					.setExpressViewAcceptedSize(500, 500)
					.build();
		}
		LogFacade.debug(TAG, "loadAd mFullScreenAdID: " + mFullScreenAdID);
		adId = mFullScreenAdID;
		this.gameId = gameId;
		this.sceneTag = sceneTag;
		// Set before the request, so a second call made before any callback is rejected by
		// canLoad.
		loading = true;
		adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int code, String msg) {
				LogFacade.error(TAG, "loadAd onError mFullScreenAdID: " + adId + " code: " + code + " message: " + msg);
				reportAction((byte) 21);
				// The label follows the supplement flag from the most recent showAd.
				ErrorReporter.reportError("onError-" + (supplement ? "全屏视频补量" : "游戏内全屏视频"), code, msg);

				loading = false;
				hasAd = false;
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				LogFacade.debug(TAG, "FullVideoAd loaded");

				// Cleared in both branches, so loadAd can run again when no ad arrived.
				loading = false;

				if (ad == null) {
					hasAd = false;
				} else {
					hasAd = true;
					fullScreenVideoAd = ad;
					fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
						public boolean videoCompleted = false;

						@Override
						public void onAdShow() {
							videoCompleted = false;
							rewarded = false;
							LogFacade.debug(TAG, "FullVideoAd show");
							reportAction((byte) 1);
							ConfigStore.reportStat(sceneTag, 4, 1);
							if (rewardListener != null) {
								rewardListener.onAdShow();
							}
						}

						@Override
						public void onAdVideoBarClick() {
							LogFacade.debug(TAG, "FullVideoAd bar click");
							if (!rewarded) {
								reportAction((byte) 5);
							}
							rewarded = true;
							reportAction((byte) 2);
							ConfigStore.reportStat(sceneTag, 4, 2);
							if (rewardListener != null) {
								rewardListener.onAdClick();
							}
						}

						@Override
						public void onAdClose() {
							LogFacade.debug(TAG, "FullVideoAd close");
							reportAction((byte) 20);
							ConfigStore.reportStat(sceneTag, 4, 3);
							if (rewardListener != null) {
								rewardListener.onAdClose();
							}
							// Requests the next ad with the same id; showAd already cleared hasAd,
							// so canLoad passes unless a load is running.
							loadAd(adId, gameId, sceneTag);
						}

						@Override
						public void onVideoComplete() {
							videoCompleted = true;
							LogFacade.debug(TAG, "FullVideoAd complete");
							reportAction((byte) 22);
							if (rewardListener != null) {
								rewardListener.onAdPlayComplete();
							}
						}

						@Override
						public void onSkippedVideo() {
							LogFacade.debug(TAG, "FullVideoAd skipped");
							reportAction((byte) 25);
							ConfigStore.reportStat(sceneTag, 4, 4);
							if (rewardListener != null) {
								rewardListener.onSkippedVideo();
							}
						}
					});
				}
			}

			@Override
			public void onFullScreenVideoCached() {
				LogFacade.debug(TAG, "FullVideoAd video cached");
			}
		});
	}

	/**
	 * Stores the listener and flag for this show's callbacks. With an ad and an activity it plays
	 * the ad; otherwise it reports, starts a load and returns false, so a later call may succeed.
	 */
	public boolean showAd(boolean supplement, RewardAdListener rewardListener) {
		this.rewardListener = rewardListener;
		if (rewardListener != null) {
			rewardListener.setAdChannel("穿山甲");
		}
		this.supplement = supplement;
		if (fullScreenVideoAd != null && activity != null) {
			fullScreenVideoAd.showFullScreenVideoAd(activity);
			// Cleared after showing so that canLoad allows the next load and the shown ad is not reused.
			hasAd = false;
			fullScreenVideoAd = null;
			
			return true;
		}

		// While adId is still "" because no load has run, this load returns at the empty check.
		reportAction((byte) 4);
		loadAd(adId, gameId, sceneTag);
		
		return false;
	}

	/**
	 * Clears references only; loading and hasAd keep their values.
	 */
	public void release() {
		activity = null;
		adSlot = null;
		adNative = null;
		fullScreenVideoAd = null;
	}

	/**
	 * Uses the ad id and gameId from the latest loadAd and the supplement flag from the latest
	 * showAd.
	 */
	private void reportAction(byte action) {
		String codeDesc = supplement ? "全屏视频补量" : "游戏内全屏视频";
		gamemoneysdk_sdk_ad_action gamemoneysdk_sdk_ad_action = new gamemoneysdk_sdk_ad_action();
		gamemoneysdk_sdk_ad_action.doReportEx("key_ad_tt", adId, gameId, action, codeDesc,
				gameId, "全屏视频", "穿山甲");
	}
}
