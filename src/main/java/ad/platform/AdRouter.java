/*
 * Sends banner and rewarded-video requests to a per-network loader, chosen by a case-insensitive
 * match on the config's platform string. A platform with no matching branch is reported to the
 * callback as a failure with code -1. The router returns nothing itself: the loaders do the
 * network work and report results through the same callback.
 */
package ad.platform;

import android.content.Context;

import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.net.IAdCallback;

public class AdRouter {
    /**
     * Only three platform strings are accepted for banners. A platform that has a video loader but
     * no branch here, such as "hongyiapi", takes the unsupported path.
     */
    public static void loadBanner(Context context, AdConfig config, IAdCallback adCallback) {
        if ("adview".equalsIgnoreCase(config.getPlatform())) {
            AdViewAdLoader.loadBanner(context, config, adCallback);
        } else if ("yike".equalsIgnoreCase(config.getPlatform())) {
            YikeAdLoader.loadBanner(context, config, adCallback);
        } else if("juliangapi".equalsIgnoreCase(config.getPlatform())) {
            JooMobAdLoader.loadBanner(context, config, adCallback);
        } else {
            if(adCallback != null) {
                adCallback.onFail(-1, "unsupport banner ad: "+((config != null) ? config.getPlatform() : ""));
            }
        }
    }

    /**
     * dso goes only to the two loaders that take it: for "juliangapi" it becomes the request's
     * "dso" field, and for "shandianhezi" it becomes the orientation argument. Every other branch
     * ignores it.
     */
    public static void loadRewardedVideo(Context context, AdConfig config, int dso, IAdCallback adCallback) {
        if ("adview".equalsIgnoreCase(config.getPlatform())) {
            AdViewAdLoader.loadVideo(context, config, adCallback);
        } else if ("yike".equalsIgnoreCase(config.getPlatform())) {
            YikeAdLoader.loadVideo(context, config, adCallback);
        } else if ("hongyiapi".equalsIgnoreCase(config.getPlatform())) {
            HytechAdLoader.loadAd(context, config, adCallback);
        } else if("juliangapi".equalsIgnoreCase(config.getPlatform())) {
            JooMobAdLoader.loadVideo(context, config,dso, adCallback);
        } else if("shandianhezi".equalsIgnoreCase(config.getPlatform())) {
            LightningAdLoader.loadVideo(context, config,dso, adCallback);
        } else if("default".equalsIgnoreCase(config.getPlatform())){
            DefaultAdFetcher.fetchDefaultVideo(context, adCallback);
        } else if ("limobidsp".equalsIgnoreCase(config.getPlatform())) {
            LyDspAdFetcher.loadLyDspAds(context, config, adCallback);
        } else {
            if(adCallback != null) {
                adCallback.onFail(-1, "unsupport rewarded video ad: "+((config != null) ? config.getPlatform() : ""));
            }
        }
    }
}
