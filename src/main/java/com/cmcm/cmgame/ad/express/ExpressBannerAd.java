/*
 * Loads express banner ads through the openadsdk TTAdNative and places the rendered view into a
 * container the caller supplies. loadAd builds or reuses an AdSlot, requests one banner, binds
 * listeners to the first ad and renders it, and onRenderSuccess stores the resulting view in
 * adView. showAd attaches that view through attachAdView, which also starts the next load. If
 * nothing has rendered yet, state becomes 2 and the next render success attaches the view.
 * setContainer must be called before showAd, and the dislike callback also uses that container.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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
 * 模板 banner 广告
 */

public class ExpressBannerAd {
	private static final String TAG = "gamesdk_ExpressBanner";

	private ViewGroup container;
	private Activity activity;
	private AdSlot adSlot;
	private TTAdNative adNative;
	private View adView;
	/**
	 * Starts at 3; set to 3 when there is no container or on hide, 2 while a show waits for a
	 * render, and 1 after a view is attached.
	 */
	private int state = 3;
	private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
	private String placement;
	private String adSource;

	private String codeId;

	public ExpressBannerAd(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A render success always stores the view, and attaches it at once only when a show is pending
	 * (state 2).
	 */
	private void createInteractionListener() {
		interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				reportAction((byte) 2);
				ConfigStore.reportStat(adSource, 7, 2);
			}
			
			@Override
			public void onAdShow(View view, int type) {
				reportAction((byte) 1);
				ConfigStore.reportStat(adSource, 7, 1);
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				reportAction((byte) 40);
				LogFacade.debug(TAG, "express onRenderFail:" +code +":" + msg);
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				adView = view;
				if (state == 2) {
					attachAdView();
				}
			}
		};
	}

	/**
	 * Returns true only when a rendered view was added. With no container the state resets to 3;
	 * with no view the state becomes 2 and a load starts, so onRenderSuccess finishes the show.
	 */
	private boolean attachAdView() {
		ViewGroup container = this.container;

		if (container == null) {
			state = 3;

			return false;
		}

		if (adView == null) {
			state = 2;
			reloadAd();

			return false;
		} else {
			try {
				state = 1;
				// 把旧广告移除，绑定新广告
				container.removeAllViews();
				container.addView(adView);
				this.container.setVisibility(View.VISIBLE);
				// Starts loading the next banner right after attaching; adView keeps the attached
				// view until the next render replaces it.
				reloadAd();

				return true;
			} catch (Exception  e) {
				e.printStackTrace();

				return false;
			}
		}
	}

	/**
	 * Repeats the last request with the stored codeId, placement and adSource; before any loadAd
	 * these are null, so loadAd returns at its empty check.
	 */
	private void reloadAd() {
		loadAd(codeId, placement, adSource);
	}

	/**
	 * The next loadAd would call createAdNative again, now with a null activity.
	 */
	public void release() {
		activity = null;
		interactionListener = null;

		adNative = null;
	}

	/**
	 * Returns false without touching state when setContainer has not been called.
	 */
	public boolean showAd() {
		if (container == null) {
			return false;
		}

		return attachAdView();
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	/**
	 * Size comes from GameDataConfig when present, else 320 wide and 0 high. The slot is rebuilt
	 * only on first use or a new codeId, so a size change alone does not reach an existing slot.
	 */
	public void loadAd(String codeId, String placement, String adSource) {
		if (TextUtils.isEmpty(codeId)) {
			LogFacade.debug(TAG, "loadBannerAd codeId is empty");
			return;
		}
		LogFacade.debug(TAG, "loadBannerAd ADId:" + codeId);
		int width = 320;
		int height = 0;
		if (GameDataConfig.getExpressBannerConfig() != null) {
			width = GameDataConfig.getExpressBannerConfig().getExpress_width();
			height = GameDataConfig.getExpressBannerConfig().getExpress_height();
		}
		// this.codeId is set in the same pass that first builds adSlot, so it is non-null whenever
		// adSlot is.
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
		this.placement = placement;
		this.adSource = adSource;

		if (adNative == null) {
			try {
				adNative = TTAdSdk.getAdManager().createAdNative(activity);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorReporter.reportError("createAdNative-模板banner",0, e.getMessage());
			}
			// On failure nothing is requested until the next loadAd retries creation.
			if (adNative == null) {
				return;
			}
		}
		adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int i, String msg) {
				LogFacade.debug(TAG, "loadExpressBannerAd  onError - code: " + i + " message: " + msg);
				reportAction((byte) 21);
				ErrorReporter.reportError("onError-模板banner", i, msg);
			}

			@SuppressWarnings({"NullableProblems", "unchecked"})
			@Override
			public void onNativeExpressAdLoad(List adList) {
				// Only the first ad is bound and rendered; its view reaches adView through
				// onRenderSuccess.
				List<TTNativeExpressAd> ads = (List<TTNativeExpressAd>) adList;
				if (ads.isEmpty()) {
					return;
				}
				LogFacade.debug(TAG, "load success express : " + ads.size());
				bindAdListeners(ads);
				ads.get(0).render();
				adList.remove(0);
			}
		});
	}

	/**
	 * The interaction listener is created once and shared; each load gets a new dislike callback.
	 */
	private void bindAdListeners(List<TTNativeExpressAd> ads) {
		if (ads == null || ads.isEmpty()) {
			return;
		}

		if (interactionListener == null) {
			createInteractionListener();
		}
		TTAdDislike.DislikeInteractionCallback mTTDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
			public void onSelected(int i, String s) {
				LogFacade.debug(TAG,"express dislike:" + s);
				// Empties the container but leaves state and adView unchanged.
				container.removeAllViews();
			}

			@Override
			public void onCancel() {

			}
		};
		if (ads.size() > 0){
			ads.get(0).setExpressInteractionListener(interactionListener);
			ads.get(0).setDislikeCallback(activity, mTTDislikeCallback);
		}
	}

	/**
	 * The view stays in the container; resetting state stops a pending render from attaching.
	 */
	public void hideContainer() {
		if (container != null) {
			container.setVisibility(View.GONE);
			state = 3;
		}
	}

	/**
	 * Uses the placement and codeId stored by the latest loadAd.
	 */
	private void reportAction(byte action) {
		gamemoneysdk_sdk_ad_action gamemoneysdk_sdk_ad_action = new gamemoneysdk_sdk_ad_action();
		gamemoneysdk_sdk_ad_action.doReportEx(placement, codeId, "", action, "模板banner",
				placement, "模板banner", "穿山甲");
	}
}
