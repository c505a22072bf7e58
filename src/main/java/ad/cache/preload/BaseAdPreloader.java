/*
 * Common base for ad preloaders. It fetches preloadable ad configs from AdManager for four ad
 * types and, once they are loaded, schedules the subclass's five preload steps. It relays cache
 * events to a single listener on the UI thread and computes feed ad sizes from screen metrics.
 * preloadIfNeeded does nothing until AdManager reports a successful init. The call that finds a
 * config list null loads the lists and, if preloading is enabled, posts the preload steps to run 5
 * seconds later.
 */
package ad.cache.preload;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.mgc.leto.game.base.be.AdConst;
import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.AdPreloader;
import com.mgc.leto.game.base.be.IAdPreloader;
import com.mgc.leto.game.base.be.IAdPreloaderListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.MainHandler;

import java.util.List;

public abstract class BaseAdPreloader implements IAdPreloader {
	public Context context;
	public IAdPreloaderListener listener;
	/**
	 * Set to true only when the delayed preload runnable actually runs, not when it is posted.
	 */
	public boolean scheduled;

	public List<AdConfig> feedConfigs;
	public List<AdConfig> interstitialConfigs;
	public List<AdConfig> videoConfigs;
	public List<AdConfig> horizontalVideoConfigs;


	public abstract void preloadNative();

	public abstract void preloadFeed();

	public abstract void preloadInterstitial();

	public abstract void preloadVideo();
	public abstract void preloadHorizontalVideo();


	public BaseAdPreloader(Context context) {
		// The application context is kept, so the preloader does not hold on to the Context it was
		// built with.
		this.context = context.getApplicationContext();
	}

	/**
	 * Only lists that are still null are fetched, so a list once loaded is kept. Types 12, 1, 5
	 * and 11 fill the feed, interstitial, video and horizontal video lists.
	 */
	public void loadConfigs() {
		if (feedConfigs == null) {
			feedConfigs = AdManager.getInstance().findPreloadableAdConfigs(12);
		}
		if (interstitialConfigs == null) {
			interstitialConfigs = AdManager.getInstance().findPreloadableAdConfigs(1);
		}
		if (videoConfigs == null) {
			videoConfigs = AdManager.getInstance().findPreloadableAdConfigs(5);
		}
		if (horizontalVideoConfigs == null) {
			horizontalVideoConfigs = AdManager.getInstance().findPreloadableAdConfigs(11);
		}
	}

	@Override
	public void preloadIfNeeded() {
		try {
			if (AdManager.getInstance() == null || !AdManager.getInstance().isInitSuccess()) {
				return;
			}
			// Once all four lists are non-null this block is skipped, and later calls schedule
			// nothing.
			if (feedConfigs == null || interstitialConfigs == null ||  videoConfigs == null || horizontalVideoConfigs == null) {
				loadConfigs();
				// Configs are loaded before this check, so isFeedConfigured can turn true even
				// when preloading is disabled.
				if (!AdManager.getInstance().enablePreload()) {
					return;
				}
				// Posted through MainHandler with a 5000 ms delay; the steps run in the order
				// shown.
				MainHandler.getInstance().postDelayed(new Runnable() {
					@Override
					public void run() {
						scheduled = true;
						preloadNative();
						preloadFeed();
						preloadInterstitial();
						preloadVideo();
						preloadHorizontalVideo();
					}
				}, 5 * 1000);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void notifyAdCacheFetched(final AdPreloader2 cache) {
		// Each notify method posts to the UI thread and reads listener only when the post runs. A
		// listener replaced in between is the one called, and a null listener drops the event.
		MainHandler.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdCacheFetched(cache);
				}
			}
		});
	}

	public void notifyAdCacheLoaded(final AdPreloader2 cache) {
		MainHandler.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdCacheLoaded(cache);
				}
			}
		});
	}

	public void notifyAdCacheFailed(final AdPreloader2 cache) {
		MainHandler.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdCacheFailed(cache);
				}
			}
		});
	}

    public void notifyVideoAdCacheProgress(final AdPreloader2 cache, final int progress) {
		MainHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
				if (listener != null) {
					listener.onVideoAdCacheProgress(cache, progress);
                }
            }
		});
    }

	public void notifyVideoAdCacheStarted(final AdPreloader2 cache) {
		MainHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
				if (listener != null) {
					listener.onVideoAdCacheStarted(cache);
                }
            }
		});
    }

	public void notifyVideoAdCacheCompleted(final AdPreloader2 cache) {
		MainHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
				if (listener != null) {
					listener.onVideoAdCacheCompleted(cache);
                }
            }
		});
	}

	public void notifyVideoAdCacheFailed(final AdPreloader2 cache) {
		MainHandler.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onVideoAdCacheFailed(cache);
				}
			}
		});
	}

	@Override
	public boolean isFeedConfigured() {
		// True once the feed list is loaded, even if it is empty.
		LetoTrace.d(AdPreloader.a, "isFeedConfigured = " + String.valueOf(feedConfigs != null));
		return feedConfigs != null;
	}

	@Override
	public boolean isFeedPreloaded(boolean horizontalAd) {
		// Preloaded means the subclass reports at least one cached ad of that kind.
		return getCachedFeedCount(horizontalAd) > 0;
	}

	@Override
	public boolean isInterstitialPreloaded() {
		return getCachedInterstitialCount() > 0;
	}

	@Override
	public boolean isVideoPreloaded(boolean horizontalAd) {
		return getCachedVideoCount(horizontalAd) > 0;
	}

	@Override
	public Point getDefaultFeedSize() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Orientation is judged from the current pixel dimensions; a square screen counts as
		// portrait.
		boolean landscape = dm.widthPixels > dm.heightPixels;
		if (landscape) {
			return getLandscapeFeedSize();
		} else {
			return getPortraitFeedSize();
		}
	}

	@Override
	public Point getDefaultFeedSizeDp() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Point size = getDefaultFeedSize();
		// Pixels are converted to dp by dividing by density and truncating; at density 3, a 1000
		// px width gives 333 dp.
		return new Point((int) (size.x / dm.density), (int) (size.y / dm.density));
	}

	public Point getPortraitFeedSize() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width is the shorter screen side minus 32 dp. For a 1080 px side at density 3, that is
		// 1080 − 96 = 984. Height scales 984 by NATIVE_RENDER_FEED_SIZE's y/x ratio with integer
		// division, then 18 px (6 dp) comes off each side.
		int width = Math.min(dm.widthPixels, dm.heightPixels) - DensityUtil.dip2px(context, 32);
		Point nativeSize = AdConst.NATIVE_RENDER_FEED_SIZE;
		int height = nativeSize.y * width / nativeSize.x;
		int margin = DensityUtil.dip2px(context, 6);
		return new Point(width - margin, height - margin);
	}

	public Point getPortraitFeedSizeDp() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Point size = getPortraitFeedSize();
		return new Point((int) (size.x / dm.density), (int) (size.y / dm.density));
	}

	private Point getLandscapeFeedSize() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// 横屏时一行放两个信息流
		int width = (Math.max(dm.widthPixels, dm.heightPixels) - DensityUtil.dip2px(context, 40)) / 2;
		// Width is capped at NATIVE_RENDER_FEED_SIZE.x converted to pixels, so on very wide
		// screens it stops growing.
		width = Math.min(width, DensityUtil.dip2px(context, AdConst.NATIVE_RENDER_FEED_SIZE.x));
		Point nativeSize = AdConst.NATIVE_RENDER_FEED_SIZE;
		int height = nativeSize.y * width / nativeSize.x;
		int margin = DensityUtil.dip2px(context, 6);
		return new Point(width - margin, height - margin);
	}

	public Point getLandscapeFeedSizeDp() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Point size = getLandscapeFeedSize();
		return new Point((int) (size.x / dm.density), (int) (size.y / dm.density));
	}

	@Override
	public void setListener(IAdPreloaderListener listener) {
		// Replaces any earlier listener; passing null silences all later notifications.
		this.listener = listener;
	}

}
