/*
 * Loads express interstitial ads and shows them in the Activity given to the constructor. loadAd
 * requests one ad, keeps the first as expressAd, sets the interaction listener and renders it.
 * showAdInActivity shows the stored ad and immediately loads another. If no ad is stored yet, it
 * sets state 2 and loads, and onRenderSuccess then shows the ad once it renders. Events are
 * reported with the gameId and codeId from the latest loadAd and counted under sceneTag.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.gamedata.GameDataConfig;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ConfigStore;

import java.util.List;

/**
 * 模板插屏广告
 */

public class ExpressInteractionAd {
	private static final String TAG = "gamesdk_ExpressInterac";
	private Activity activity;
	private AdSlot adSlot;
	private TTAdNative adNative;
	/**
	 * 3 initially; showAd sets 2 when no ad is loaded and 1 after showing. A render success
	 * triggers a show only while it is 2.
	 */
	private int state = 3;
	private TTNativeExpressAd expressAd;
	private TTNativeExpressAd.AdInteractionListener interactionListener;
	private String gameId;
	private String codeId;
	private String sceneTag;

	public ExpressInteractionAd(Activity activity) {
		this.activity = activity;
	}

	private void createInteractionListener() {
		interactionListener = new TTNativeExpressAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				reportAction((byte) 2);
				ConfigStore.reportStat(sceneTag, 8, 2);
			}

			@Override
			public void onAdShow(View view, int type) {
				reportAction((byte) 1);
				ConfigStore.reportStat(sceneTag, 8, 1);
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				reportAction((byte) 40);
				LogFacade.debug(TAG, "express onRenderFail:" + code + ":" + msg);
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				// Completes a show that was requested before any ad was ready; showAd then sets
				// state to 1, so one pending request yields one show.
				if (state == 2) {
					showAd(activity);
				}
			}

			@Override
			public void onAdDismiss() {
				LogFacade.debug(TAG, "onAdDismiss");
				// No reload here; the next ad was already requested when this one was shown.
				ConfigStore.reportStat(sceneTag, 8, 3);
			}
		};
	}

	public void release() {
		activity = null;
		interactionListener = null;

		adNative = null;
	}

	/**
	 * Returns true only when showInteractionExpressAd ran without throwing. Both branches call
	 * reloadAd, so every show request also starts a load.
	 */
	private boolean showAd(Activity activity) {
		LogFacade.debug(TAG, "bindAd");
		if (expressAd == null) {
			state = 2;
			reloadAd();

			return false;
		} else {
			try {
				state = 1;
				expressAd.showInteractionExpressAd(activity);
				reloadAd();

				return true;
			} catch (Exception e) {
				e.printStackTrace();

				return false;
			}
		}
	}

	/**
	 * Replays the last stored arguments; before the first loadAd they are null and loadAd returns
	 * at its empty check.
	 */
	private void reloadAd() {
		loadAd(codeId, gameId, sceneTag);
	}

	/**
	 * Skips an empty codeId and sizes the slot from GameDataConfig, or 320 by 0. The slot is
	 * rebuilt only on first use or a new codeId. The arguments are stored for reloadAd and
	 * reporting, and the loader is created lazily from the activity.
	 */
	public void loadAd(String codeId, String gameId, String sceneTag) {
		if (TextUtils.isEmpty(codeId)) {
			LogFacade.debug(TAG, "loadInteraction codeId is empty");
			return;
		}
		LogFacade.debug(TAG, "loadInteraction ADId:" + codeId);
		float width = 320;
		float height = 0;
		if (GameDataConfig.getExpressInteractionConfig() != null) {
			height = GameDataConfig.getExpressInteractionConfig().getExpress_height();
			width = GameDataConfig.getExpressInteractionConfig().getExpress_width();
		}
		if (adSlot == null || !this.codeId.equals(codeId)) {
			adSlot = new AdSlot.Builder()
					.setCodeId(codeId)
					.setExpressViewAcceptedSize(width, height)
					.setImageAcceptedSize(640, 320)
					.setSupportDeepLink(true)
					.setAdCount(1)
					.build();
		}

		this.codeId = codeId;
		this.gameId = gameId;
		this.sceneTag = sceneTag;

		if (adNative == null) {
			try {
				adNative = TTAdSdk.getAdManager().createAdNative(activity);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorReporter.reportError("createAdNative-模板插屏", 0, e.getMessage());
			}
			// Nothing is requested; a later loadAd retries creating the loader.
			if (adNative == null) {
				return;
			}
		}
		adNative.loadInteractionExpressAd(adSlot,
				new TTAdNative.NativeExpressAdListener() {
					@Override
					public void onError(int i, String msg) {
						LogFacade.debug(TAG, "loadInteraction  onError - code: " + i + " message: " + msg);
						reportAction((byte) 21);
						ErrorReporter.reportError("onError-模板插屏", i, msg);
					}

					@SuppressWarnings({"NullableProblems", "unchecked"})
					@Override
					public void onNativeExpressAdLoad(List adList) {
						List<TTNativeExpressAd> ads = (List<TTNativeExpressAd>) adList;
						if (ads.isEmpty()) {
							return;
						}
						LogFacade.debug(TAG, "loadInteraction load success express : " + ads.size());
						// Replaces any earlier ad, so showAd uses the most recent load.
						ExpressInteractionAd.this.expressAd = ads.get(0);
						bindExpressAd(expressAd);
						expressAd.render();
						ads.clear();
					}
				});
	}

	/**
	 * One listener instance, created on the first bind, is shared by every loaded ad.
	 */
	private void bindExpressAd(TTNativeExpressAd expressAd) {
		if (expressAd == null) {
			return;
		}
		if (interactionListener == null) {
			createInteractionListener();
		}
		expressAd.setExpressInteractionListener(interactionListener);
	}

	/**
	 * Uses the constructor's activity, which release sets to null.
	 */
	public boolean showAdInActivity() {
		return showAd(activity);
	}

	/**
	 * gameId fills both the first and the sixth report field.
	 */
	private void reportAction(byte action) {
		gamemoneysdk_sdk_ad_action gamemoneysdk_sdk_ad_action = new gamemoneysdk_sdk_ad_action();
		gamemoneysdk_sdk_ad_action.doReportEx(gameId, codeId, "", action, "模板插屏",
				gameId, "模板插屏", "穿山甲");
	}
}
