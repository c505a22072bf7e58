/*
 * Loads a native template ad into a caller's FrameLayout and forwards exposure and click events to
 * a callback. The constructor takes the AdParam that supplies the ad id and request count. loadAd
 * builds a new SDK ad object, then requests ads. When ads arrive, the previously shown view is
 * destroyed and the first new view replaces whatever the container holds. Closing the ad empties
 * and hides the container, and the next successful load shows it again. Video ads also get a
 * listener that only logs playback state.
 */
package app.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import e.i.adcore.model.AdParam;
import app.util2.AdLog;

import java.util.List;

/**
 * 广点通原生模板广告
 * */
public class GdtNativeExpressLoader {
    /**
     * Log tag shared by Log in buildAdSize and by AdLog everywhere else.
     */
    private static final String TAG = "GdtNativeExpressUtil";
    /**
     * Replaced on every loadAd call, so only the latest request's object is kept.
     */
    private NativeExpressAD nativeExpressAd;
    /**
     * Holds the view from the most recent successful load; it is destroyed when the next load
     * returns ads, so at most one loaded view is kept.
     */
    private NativeExpressADView expressView;
    private AdParam adConfig;

    public GdtNativeExpressLoader(AdParam config) {
        this.adConfig = config;
    }


    /**
     * A size of zero means "unspecified". Width 0 becomes MATCH_PARENT (-1) and height 0 becomes
     * WRAP_CONTENT (-2); for example, buildAdSize(0, 300) yields ADSize(-1, 300). Other values
     * pass through unchanged.
     */
    private ADSize buildAdSize(int width, int height) {
        if (width == 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        Log.d(TAG, "w: " + width + " h: " + height);
        return new ADSize(width, height);
    }


    /**
     * Attached only when the bound data reports pattern type 2 in onADLoaded; every callback only
     * logs.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getProperty may return null; describePlayer then returns null, and the concatenation
            // logs the text "null".
            AdLog.d(TAG, "onVideoInit: "
                    + describePlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            AdLog.d(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "onVideoStart: "
                    + describePlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "onVideoPause: "
                    + describePlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "onVideoComplete: "
                    + describePlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            AdLog.d(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            AdLog.d(TAG, "onVideoCached");
        }
    };

    /**
     * Turns the player's state, duration and current position into one brace-wrapped string for
     * logging.
     */
    private String describePlayer(AdData.VideoPlayer player) {
        if (null == player) {
            return null;
        } else {
            return "{state:" + player.getVideoState() + ",duration:" + player.getDuration() + ",position:"
                    + player.getCurrentPosition() + "}";
        }
    }

    /**
     * Autoplay policy value 1 is passed through as is; video is muted both in the feed and on the
     * detail page.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        return builder.build();
    }

    /**
     * 加载广告
     * */
    public void loadAd(Activity activity, final FrameLayout container, int w, int h, final NativeExpressCallback callback) {
        // A fresh ad object and listener are created per call. The listener captures container and
        // callback, so events from this request always act on the container passed here.
        nativeExpressAd = new NativeExpressAD(
                activity,
                buildAdSize(w, h),
                adConfig.getAdsId(),
                new NativeExpressAD.NativeExpressADListener() {
                    // Any previous view is destroyed before the new list is examined. Only element
                    // 0 is used, even when getAdCount asks for several ads; a null or empty list
                    // changes nothing else.
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        AdLog.d(TAG, "广告数据加载成功: ");
                        if (expressView != null) {//销毁上次获得的广告
                            expressView.destroy();
                        }

                        if (list != null && list.size() > 0) {
                            expressView = list.get(0);

                            // The container is made visible again because onADClosed hides it with
                            // GONE.
                            if(container.getVisibility()==View.GONE){
                                container.setVisibility(View.VISIBLE);
                            }

                            // Old children are cleared so that the container holds only the new ad
                            // view.
                            if (container.getChildCount() > 0) {
                                container.removeAllViews();
                            }

                            // 视频广告设置视频播放监听
                            if(expressView.getBoundData().getAdPatternType()==2){
                                expressView.setMediaListener(mediaListener);
                            }

                            // The view must be added before render; the outcome arrives through
                            // onRenderSuccess or onRenderFail, which only log.
                            container.addView(expressView);
                            expressView.render();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        AdLog.d(TAG, "渲染广告失败: ");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        AdLog.d(TAG, "渲染广告成功: ");
                    }

                    // Exposure is reported with this loader's AdParam, not with view data. With a
                    // null callback nothing is logged either.
                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        if(callback!=null){
                            AdLog.d(TAG, "广告曝光: ");
                            callback.onADExposure(adConfig);
                        }
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        if(callback!=null){
                            // clickUrl is read from the view's ext map and cast to String; a
                            // missing entry just logs "null".
                            AdLog.d(TAG, "广告点击" + (String) view.ext.get("clickUrl"));
                            callback.onADClicked(adConfig);
                        }
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        AdLog.d(TAG, "广告被关闭: ");
                        // Removes the ad and hides the container; an already empty container is
                        // left as it is.
                        if(container!=null && container.getChildCount()>0){
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        AdLog.d(TAG, "onADLeftApplication: ");
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                        AdLog.d(TAG, "onADOpenOverlay: ");
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                        AdLog.d(TAG, "onADCloseOverlay: ");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // No-fill is only logged; the callback is not told, so callers get no
                        // failure signal.
                        AdLog.d(TAG, String.format("无广告填充, error code: %d, error msg: %s",
                                adError.getErrorCode(),
                                adError.getErrorMsg()));
                    }
                }
        );

        // Sets the SDK's download confirmation policy to NOConfirm before the request is made.
        nativeExpressAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);

        // video autoplay and mute options
        VideoOption option = buildVideoOption();

        // Video options must be set before loadAD so that the request uses them.
        nativeExpressAd.setVideoOption(option);

        // set the play policy when return video ad
        nativeExpressAd.setVideoPlayPolicy(1);

        // Requests getAdCount ads; only the first returned view is displayed.
        nativeExpressAd.loadAD(adConfig.getAdCount());
    }


    /**
     * Both methods receive the AdParam given to the constructor, so callers can tell which ad slot
     * fired.
     */
    public interface NativeExpressCallback{
        // 广告点击
        void onADClicked(AdParam adConfig);

        // 广告曝光
        void onADExposure(AdParam adConfig);
    }


}
