/*
 * Shows a vertically paged feed of short videos mixed with express draw ads, playing the video on
 * the page that is on screen and reporting watch events. initViews sets up the pager, refresh and
 * load-more. loadVideoList requests a signed feed page, and handleVideoListResult merges cached
 * ads into it and fills the adapter. For the selected page, fetchVideoUrl requests an encrypted
 * play URL, handleVideoUrlResult decrypts it, and bindVideoItem wires that row's VideoView and
 * starts it. The videoView and icon fields always point at the row bound last, and currentPosition
 * discards URL replies for pages already left. PlayTimeThread counts seconds into playTime, which
 * reportVideoEvent sends on pause, completion and page release.
 */
package com.fz.code.ui.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fz.code.R;
import com.fz.code.ad.AdExKt;
import com.fz.code.base.BaseFragment;
import com.fz.code.base.FzApplication;
import com.fz.code.repo.api.VideoRepo;
import com.fz.code.repo.api.VideoReportRepo;
import com.fz.code.repo.bean.MaoBean;
import com.fz.code.repo.bean.VideoDataResult;
import com.fz.code.repo.bean.video.ShortVideoResult;
import com.fz.code.repo.bean.video.VideoUrlResult;
import com.fz.code.repo.bean.videoreport.VideoReportBody;
import com.fz.code.repo.bean.videoreport.VideoReportResult;
import com.fz.code.ui.dialog.WechatShareDialog;
import com.fz.code.util.NetworkUtils;
import com.fz.code.widget.NetworkView;
import com.fz.code.widget.VideoLove;
import com.fz.code.widget.layout.FullWindowVideoView;
import com.fz.code.widget.layout.MyLayoutManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import e.i.adcore.model.AdParam;
import ads.toutiao.ExpressDrawAdLoader;
import app.glide.GlideFacade;
import app.util2.Md5Utils;
import app.util2.Decryptor;
import app.util2.AppContextHolder;
import app.util2.OaidHelper;
import app.util2.DeviceUtils2;
import app.util2.DateUtils;
import app.util2.ToastUtils;
import app.util2.ScreenUtils;
import app.util2.MoneyPrefs;
import app.ui.view.DefaultImageOptions;
import app.image.loader.ImageLoaderProxy;
import lib.base.app.widget.pager.ViewPagerListener;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoFragment extends BaseFragment {
    @BindView(R.id.loading_view)
    public LottieAnimationView loadingView;
    @BindView(R.id.ll_loading_view)
    public LinearLayout llLoadingView;

    private RelativeLayout rootView;
    private FullWindowVideoView videoView;
    private VideoLove loveView;
    private ImageView playImage;
    private ImageView diggImage;
    private ImageView shareImage;
    private TextView diggCountText;
    private ProgressBar loadingProgress;
    private WechatShareDialog shareDialog;

    /**
     * Playback offset in milliseconds, captured by onHiddenChanged just before the video is paused
     * on hide.
     */
    private int lastPosition = 0;
    /**
     * Adapter index of the page whose URL was last requested or played; fetchVideoUrl compares
     * against it to drop late replies.
     */
    private int currentPosition = 0;
    /**
     * Last index passed to onPageSelected; starting at -1 lets the first selection of page 0
     * through.
     */
    private int oldPosition = -1;
    /**
     * Connection kind as used by setupNetworkListener: 2 mobile, 1 WiFi, -1 none.
     */
    private int networkType = -1;

    @BindView(R.id.video_recycler)
    public RecyclerView recyclerView;
    private MyLayoutManager layoutManager;
    private VideoListAdapter adapter;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.network_view)
    public NetworkView networkView;

    /**
     * Page argument sent to getUgcfeedList: 2 for the first load and the retry in resumePlayback,
     * 1 for pull-to-refresh, 0 for load-more.
     */
    private int pageSize = 2;
    /**
     * Tells handleVideoListResult and mergeAdsAndUpdate whether to replace the adapter data or
     * append to it.
     */
    private boolean refresh = true;
    /**
     * Set by the first status-200 list response; until then resumePlayback reloads the feed
     * instead of starting a video.
     */
    private boolean hasLoaded = false;
    /**
     * Rows of the latest refresh response, edited in place by mergeAdsAndUpdate; onPageSelected
     * reads each row's API header, URL and body by position.
     */
    private List<ShortVideoResult.VideoList> videoList = null;

    private PlayTimeThread playTimeThread;
    /**
     * Seconds of playback counted by PlayTimeThread on its own thread and read on the main thread,
     * hence volatile.
     */
    private volatile int playTime;

    /**
     * Draw ads from the last batch loadDrawAd received; mergeAdsAndUpdate hands them out in order
     * starting at adIndex.
     */
    private CopyOnWriteArrayList<TTNativeExpressAd> cachedAds = new CopyOnWriteArrayList<>();
    private ExpressDrawAdLoader adLoader;
    /**
     * Index of the next unused ad in cachedAds; once it reaches the size, loadDrawAd requests a
     * new batch.
     */
    private int adIndex = 0;
    /**
     * Log id of the last successful feed response, sent with each item's first "videoplay" report.
     */
    private String logId;

    /**
     * Static, so all instances share one reference time for isDoubleClick.
     */
    private static long lastClickTime = 0;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static VideoFragment newInstance() {

        Bundle args = new Bundle();

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_haotu_video;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        /**
         * 设置布局管理器
         */
        layoutManager = new MyLayoutManager(context, OrientationHelper.VERTICAL, false);
        /**
         * 设置Adapter
         */
        adapter = new VideoListAdapter(R.layout.item_video_list);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        /**
         * 设置滑动监听
         */
        layoutManager.setOnViewPagerListener(new ViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Picks the outgoing row by child index, the upper child 0 when paging forward and
                // child 1 when paging back. stopVideoAt also reports its watched time.
                stopVideoAt(isNext ? 0 : 1);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // The pager can report the same page more than once; only a new index starts
                // loading.
                if (oldPosition == position) {
                    return;
                }
                oldPosition = position;
                Log.d(tag, "oldPosition: " + position);

                // Guards against an index beyond the loaded data.
                if (adapter.getData().size() <= position) {
                    return;
                }
                // Type 2 rows are ad rows, with no video to fetch or bind.
                if (adapter.getData().get(position).getType() == 2) {
                    return;
                }

                currentPosition = position;
                ShortVideoResult.VideoList videoListResult = adapter.getItem(position);
                // bindVideoItem stores the resolved URL on the item, so coming back to a page
                // reuses it instead of requesting again; child 0 is taken as the settled selected
                // row.
                if (videoListResult != null && !TextUtils.isEmpty(videoListResult.getHasShowVideoUrl())) {
                    bindVideoItem(videoListResult.getHasShowVideoUrl(), 0, position);
                } else {
                    try {
                        // The header is a JSON object whose X-YL-TIMESTAMP and X-YL-KEY values go
                        // along with the URL and body. A parse failure or a missing key is caught,
                        // and the page then shows only its thumbnail.
                        JsonObject header = new JsonParser().parse(videoList.get(position).getVideoApiHeader()).getAsJsonObject();
                        String timestamp = header.get("X-YL-TIMESTAMP").getAsString();
                        String xkey = header.get("X-YL-KEY").getAsString();
                        fetchVideoUrl(videoList.get(position).getVideoApiUrl(), xkey, timestamp, videoList.get(position).getVideoApiBody());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //初始化SwipeRefreshLayout进度条的颜色
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.main_green));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the top row and reports its watch time before the list is reloaded.
                stopVideoAt(0);

                // Disables load-more while the refresh is in flight; handleVideoListResult turns
                // it back on whatever the result.
                adapter.setEnableLoadMore(false);
                refresh = true;
                pageSize = 1;
                loadVideoList(pageSize);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more appends to the list rather than replacing it.
                refresh = false;
                pageSize = 0;
                loadVideoList(pageSize);
            }
        }, recyclerView);

        setupNetworkListener();

        // The network view's play action resumes playback or, if nothing has loaded yet, loads the
        // feed.
        networkView.setOnVideoListener(new NetworkView.VideoListener() {
            @Override
            public void playVideo() {
                resumePlayback();
            }
        });

        // The draw ad's unit, which loadDrawAd reads.
        AdExKt.toAdConfig("game_video_draw_code", "视频draw", adConfig -> {
            // Only a non-null config is stored, as AdParam JSON under "game_video_draw_code".
            // Until it is, loadDrawAd loads no ads and ad clicks and shows are not reported.
            // Unit.INSTANCE satisfies the Kotlin callback's return type.
            if (adConfig != null) {
                MoneyPrefs.putString(AppContextHolder.getAppContext(), "game_video_draw_code", new Gson().toJson(AdExKt.toAdParam(adConfig)));
            }
            return Unit.INSTANCE;
        });

        /**
         * 初始化
         */
        if (NetworkUtils.isNetworkConnected(context)) {
            // Connected: the loading animation runs until handleVideoListResult hides it. A mobile
            // connection is marked 2 and warns about data use; any other connection is marked 1.
            loadingView.playAnimation();

            if (NetworkUtils.getConnectedType(context) == NetworkUtils.NetType.Mobile) {
                networkType = 2;
                ToastUtils.showLongToast(getString(R.string.flow_network_use_text));
            } else {
                networkType = 1;
            }

            networkView.setCurrNetworkStatus(networkType);

            loadVideoList(pageSize);
        } else {
            // Offline start: the loader is hidden and the error state shown. hasLoaded stays
            // false, so a later switch to WiFi loads the feed through resumePlayback.
            llLoadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
            networkView.errorNetwork();
        }
    }

    /**
     * One item layout serves both video rows and ad rows; convert switches which views show and
     * what goes into video_layout.
     */
    public class VideoListAdapter extends BaseQuickAdapter<ShortVideoResult.VideoList, BaseViewHolder> {
        public VideoListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, ShortVideoResult.VideoList item) {
            View adView = null;
            Log.d(TAG, "ad != null" + (item.getAd() != null) + "  getType: " + item.getType());
            // A row is drawn as an ad only when it is type 2 and an ad was attached by
            // mergeAdsAndUpdate.
            final boolean isShowAd = item.getAd() != null && item.getType() == 2;
            Log.d(TAG, "isShowAd: " + isShowAd);
            // The heart overlay starts hidden on every bind; only a double tap in bindVideoItem
            // shows it.
            helper.setGone(R.id.video_love, false);
            // setGone's flag means visible, so the thumbnail, controls, counts and captions show
            // on video rows and are gone on ad rows.
            helper.setGone(R.id.img_thumb, !isShowAd);
            helper.setGone(R.id.img_play, !isShowAd);
            helper.setGone(R.id.loading, !isShowAd);
            helper.setGone(R.id.image_digg, !isShowAd);
            helper.setGone(R.id.tv_digg_count, !isShowAd);
            helper.setGone(R.id.image_share, !isShowAd);
            helper.setGone(R.id.tv_share_count, !isShowAd);
            helper.setGone(com.grow.beanfun.R.id.tv_title, !isShowAd);
            helper.setGone(com.grow.beanfun.R.id.image_avatar, !isShowAd);
            helper.setGone(com.grow.beanfun.R.id.tv_username, !isShowAd);
            helper.setGone(R.id.tv_video_flag, !isShowAd);

            if (isShowAd) {
                // The ad's own express view takes the place of a VideoView in video_layout.
                adView = item.getAd().getExpressAdView();
                item.getAd().setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onProgressUpdate(long l, long l1) {

                    }

                    @Override
                    public void onVideoAdComplete() {
                    }

                    @Override
                    public void onClickRetry() {
                        Log.d("drawss", "onClickRetry!");
                    }
                });
                item.getAd().setCanInterruptVideoPlay(true);

                // Ad clicks and shows are reported with the AdParam saved by initViews; with
                // nothing saved, the empty default skips reporting.
                item.getAd().setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked: ");

                        String adsParamStr = MoneyPrefs.getString(mContext, "game_video_draw_code", "");
                        Log.d(TAG, "adsParamStr: " + adsParamStr);

                        if (!TextUtils.isEmpty(adsParamStr)) {
                            Gson gson = new Gson();
                            AdParam appConfig = gson.fromJson(adsParamStr, new TypeToken<AdParam>() {
                            }.getType());

                            AdExKt.reportAdClick(appConfig, "", "");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow: ");

                        String adsParamStr = MoneyPrefs.getString(mContext, "game_video_draw_code", "");
                        Log.d(TAG, "adsParamStr: " + adsParamStr);

                        if (!TextUtils.isEmpty(adsParamStr)) {
                            Gson gson = new Gson();
                            AdParam appConfig = gson.fromJson(adsParamStr, new TypeToken<AdParam>() {
                            }.getType());

                            AdExKt.reportAdShow(appConfig, "", "");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(TAG, "onRenderSuccess: 渲染成功");
                    }
                });

                // Rendering is started after the listeners are set, so render callbacks reach
                // them.
                item.getAd().render();
            } else {
                // Each bind of a video row makes a new VideoView; bindVideoItem later finds it as
                // the first child of video_layout.
                adView = createVideoView();

                // The cover shows in img_thumb until the first MediaPlayer info event fades it
                // out.
                GlideFacade.with(mContext).asBitmap().load(item.getCover()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        Log.d(TAG, "width: " + width + "  height: " + height);
                        helper.setImageBitmap(R.id.img_thumb, resource);
                    }
                });
                Log.d(TAG, "convert: " + item.getUserAvatar());
                ImageLoaderProxy.getInstance().displayImage(mContext, item.getMediaAvatar(), helper.<ImageView>getView(com.grow.beanfun.R.id.image_avatar), R.mipmap.icon_video_default_avatar, new DefaultImageOptions());
                helper.setText(com.grow.beanfun.R.id.tv_title, item.getTitle());
                helper.setText(com.grow.beanfun.R.id.tv_username, "@" + item.getMediaName());
                helper.setText(R.id.tv_digg_count, formatCount(item.getDiggCount()));
                helper.setText(R.id.tv_share_count, formatCount(item.getShareCount()));

                // The heart icon mirrors the item's liked flag, which taps in bindVideoItem
                // change.
                if (item.isLove()) {
                    helper.setBackgroundRes(R.id.image_digg, R.mipmap.icon_video_loved);
                } else {
                    helper.setBackgroundRes(R.id.image_digg, R.mipmap.icon_video_love);
                }
            }

            try {
                // A recycled row still holds its previous video or ad view; clearing it keeps
                // getChildAt(0) pointing at the new one. addView throws IllegalStateException if
                // the view already has a parent, and the catch logs that instead of crashing the
                // list.
                if (adView != null) {
                    ((FrameLayout) helper.getView(R.id.video_layout)).removeAllViews();
                }

                ((FrameLayout) helper.getView(R.id.video_layout)).addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Counts of 10000 or more are shown in units of 10000 with a "w" suffix and at most one
         * decimal: 12345 gives 1.2345, shown as "1.2w"; 25000 gives "2.5w"; 9999 stays "9999".
         */
        private String formatCount(int diggCount) {
            DecimalFormat df = new DecimalFormat("#0.#");
            String diggCountStr = diggCount >= 10000 ? (df.format((float) diggCount / 10000)) + "w" : String.valueOf(diggCount);
            return diggCountStr;
        }

        /**
         * Full width, content height and centred; applyVideoSize sets the real surface size once
         * the video's dimensions are known.
         */
        private View createVideoView() {
            final VideoView fwVideoView = new FullWindowVideoView(mContext);
            FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            blp.gravity = Gravity.CENTER;
            fwVideoView.setLayoutParams(blp);
            return fwVideoView;
        }
    }

    /**
     * Turns the share outcome into a toast: success, failure or cancelled.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) { }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d(tag, "onResult: 成功了");
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable error) {
            Log.d(tag, "onError: 失败");
            ToastUtils.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d(tag, "onCancel: 取消了");
            ToastUtils.showToast("取消分享");
        }
    };

    private void loadVideoList(int pageSize) {
        // Tops up the ad cache first. The ad load is asynchronous, so this response only gets ads
        // that are already cached when it arrives.
        loadDrawAd();

        // The same millisecond timestamp and device id go into both the request and its signature.
        String xtimestamp = String.valueOf(System.currentTimeMillis());

        String sign = getSign(xtimestamp, "YOUR_SIGN_KEY");

        // Success and failure both end in handleVideoListResult, so loading and refresh state are
        // reset either way; the subscription is registered with the fragment's disposables.
        addDisposable(VideoRepo.INSTANCE.getUgcfeedList(FzApplication.getInstance().getString(R.string.channel_id), getDeviceIdentifier(), xtimestamp, pageSize, sign).subscribe(new Consumer<ShortVideoResult>() {
            @Override
            public void accept(ShortVideoResult shortVideoResult) throws Exception {
                handleVideoListResult(shortVideoResult);
            }
        }, error -> {
            handleRequestError(error);
        }));
    }

    /**
     * Builds the signature by sorting the inputs as strings in a TreeSet, which also drops
     * duplicates, then concatenating them and taking a lowercase SHA-1 hex string. The sort is by
     * character, not by number: "1" < "13" < "2". An empty device id sorts first and adds nothing.
     */
    private String getSign(String xtimestamp, String key) {
        TreeSet<String> treeSet = new TreeSet<String>();
        treeSet.add(String.valueOf(13));
        treeSet.add(String.valueOf(1));
        treeSet.add(getDeviceIdentifier());
        treeSet.add(xtimestamp);
        treeSet.add(key);

        Iterator<String> iterator = treeSet.iterator();
        String code = "";
        while (iterator.hasNext()) {
            String value = iterator.next();
            code += value;
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] bytes = code.getBytes();

        MessageDigest messageDigest = null;

        try {
            // SHA-1 is an algorithm every Java platform must provide, so this catch is not
            // expected to run.
            messageDigest = MessageDigest.getInstance("SHA-1");
        }  catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        messageDigest.update(bytes);

        // A 20-byte SHA-1 digest becomes 40 hex characters.
        char[] hex = bytesToHex(messageDigest.digest(), hexChars);

        return new String(hex);
    }

    /**
     * Lowercase digits, so signatures come out as lowercase hex.
     */
    private final char[] hexChars = new char[]{'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

    /**
     * Writes two characters per byte, high nibble first. The masks undo sign extension, so byte -1
     * (0xff) gives "ff" and 0x3c gives "3c".
     */
    private char[] bytesToHex(byte[] messageDigest, char[] hexChars){
        final int N = messageDigest.length;

        final char[] buf= new char[N << 1];

        int index = 0;

        for (int i=0; i< N; i++) {
            int bt = messageDigest[i];

            buf[index++] = hexChars[(bt & 0xf0) >>>4];

            buf[index++] = hexChars[(bt & 0x0f)];
        }

        return buf;
    }

    /**
     * Picks the device id in order of preference. The OAID is used if it is non-empty and does not
     * contain "not", otherwise the IMEI if non-empty, otherwise an MD5 of MAC, serial, Android ID,
     * brand and model. It is recomputed on every call.
     */
    private String getDeviceIdentifier() {
        String identifier = "";
        if ((!TextUtils.isEmpty(OaidHelper.getInstance().getOaid(AppContextHolder.getAppContext()))) && (!OaidHelper.getInstance().getOaid(AppContextHolder.getAppContext()).contains("not"))) {
            identifier = OaidHelper.getInstance().getOaid(AppContextHolder.getAppContext());
            Log.d(tag, "oaid imei: " + identifier);
        } else if (!TextUtils.isEmpty(DeviceUtils2.getImei())) {
            identifier = DeviceUtils2.getImei();
            Log.d(tag, "imei: " + identifier);
        } else {
            String serialNumber = DeviceUtils2.getSerialNumber();
            Log.d(tag, "serialNumber: " + serialNumber);
            identifier = Md5Utils.calculateMD5(DeviceUtils2.newGetMacAddress() + DeviceUtils2.getSerialNumber() + DeviceUtils2.getAndroidId(context) + DeviceUtils2.getDeviceBrand() + DeviceUtils2.getDeviceModel());
            Log.d(tag, "md5 imei: " + identifier);
        }
        return identifier;
    }

    /**
     * Width in physical pixels of the activity's default display.
     */
    private int getScreenWidth(Activity activity) {
        int screenWidth = 0;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //屏幕宽度，为整数类型
        screenWidth = dm.widthPixels;

        return screenWidth;
    }

    private void fetchVideoUrl(String videoApiPath, String videoApiKey, String videoApiTimestamp, String videoApiBody) {
        // Captures the page at request time; if the user has paged on before the reply arrives,
        // the reply is dropped. Errors are ignored, and the page keeps only its thumbnail.
        final int requestPosition = currentPosition;
        addDisposable(VideoRepo.INSTANCE.getVideoUrl(videoApiPath, videoApiKey, videoApiTimestamp, videoApiBody).subscribe(videoUrlResult -> {
            if (requestPosition == currentPosition) {
                handleVideoUrlResult(videoUrlResult);
            }
        }, error -> {
        }));
    }

    /**
     * Turns a network error into a 404 result, so the loading and refresh UI are reset exactly as
     * for a failed response.
     */
    private void handleRequestError(Throwable error) throws Exception {
        ShortVideoResult shortVideoResult = new ShortVideoResult();
        shortVideoResult.setStatus(404);
        shortVideoResult.setStatusText("请求错误");
        handleVideoListResult(shortVideoResult);
    }

    private void handleVideoListResult(ShortVideoResult data) {
        // These resets and the loader hiding below happen for every status, so a failure never
        // leaves a spinner running.
        swipeLayout.setRefreshing(false);
        adapter.setEnableLoadMore(true);
        adapter.loadMoreComplete();

        if (data.getStatus() == 200) {
            logId = data.getLogId();
            hasLoaded = true;

            // On refresh, the old rows are cleared and the list replaced. onPageSelected ignores
            // an index equal to oldPosition, so after coming back to page 0 the first URL has to
            // be requested here.
            if (refresh) {
                recyclerView.removeAllViews();
                currentPosition = 0;
                videoList = data.getVideoList();
                mergeAdsAndUpdate(refresh, videoList);

                try {
                    // mergeAdsAndUpdate edits this same list in place, so index 0 here is the
                    // first row the adapter shows.
                    JsonObject header = new JsonParser().parse(videoList.get(currentPosition).getVideoApiHeader()).getAsJsonObject();
                    String timestamp = header.get("X-YL-TIMESTAMP").getAsString();
                    String xkey = header.get("X-YL-KEY").getAsString();
                    fetchVideoUrl(videoList.get(currentPosition).getVideoApiUrl(), xkey, timestamp, videoList.get(currentPosition).getVideoApiBody());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mergeAdsAndUpdate(refresh, data.getVideoList());
            }
        } else {
            // A failed response only logs; rows already shown stay.
            Log.d(tag, "请求失败: ");
        }

        llLoadingView.setVisibility(View.GONE);
        loadingView.cancelAnimation();
    }

    /**
     * Set by a double tap, so the delayed single-tap toggle in bindVideoItem leaves playback alone
     * for that gesture.
     */
    public boolean longPressed = false;

    private void handleVideoUrlResult(VideoUrlResult data) {

        // Only retcode 200 is handled; any other reply leaves the page unplayed.
        if (data.getRetcode() == 200) {
            String encryptData = data.getData();
            // The decryption key comes from the "fz.video.key" system property, with the literal
            // as default.
            Decryptor rsaDecryptor = new Decryptor(System.getProperty("fz.video.key", "YOUR_DECRYPT_KEY"));
            String decryptData = rsaDecryptor.decrypt(encryptData, System.getProperty("fz.video.key", "YOUR_DECRYPT_KEY"));

            Log.d(tag, "currItemPosition: " + currentPosition + "  decryptData: " + decryptData);

            Gson gson = new Gson();
            // The decrypted text is a JSON array; only the first entry's uri is played, and a null
            // or empty list plays nothing.
            List<VideoDataResult> videoDataResults = gson.fromJson(decryptData, new TypeToken<List<VideoDataResult>>() {
            }.getType());

            if (videoDataResults != null && videoDataResults.size() > 0) {
                String uri = videoDataResults.get(0).getUri();
                bindVideoItem(uri, 0, currentPosition);
            }
        }

    }

    /**
     * viewId is a RecyclerView child index, while position is the adapter index used for item
     * data. The method returns early if the child or its video_layout is missing. It acts only
     * when the first child is a FullWindowVideoView, which skips ad rows. It repoints the
     * fragment's videoView and icon fields at this row, so later pause, resume and network changes
     * act on it.
     */
    private void bindVideoItem(String videoPath, int viewId, int position) {
        Log.d(tag, "listPositon: " + position + "  videoId: " +  adapter.getItem(position).getVideoId());
        View itemView = recyclerView.getChildAt(viewId);
        if (itemView == null) {
            return;
        }

        FrameLayout frameLayout = itemView.findViewById(R.id.video_layout);

        if (frameLayout == null) {
            return;
        }

        if (frameLayout.getChildAt(0) instanceof FullWindowVideoView) {
            videoView = ((FullWindowVideoView) frameLayout.getChildAt(0));

            videoView.setVideoURI(Uri.parse(videoPath));

            playImage = itemView.findViewById(R.id.img_play);
            loadingProgress = itemView.findViewById(R.id.loading);
            loveView = itemView.findViewById(R.id.video_love);
            diggImage = itemView.findViewById(R.id.image_digg);
            diggCountText = itemView.findViewById(R.id.tv_digg_count);
            shareImage = itemView.findViewById(R.id.image_share);
            ImageView thumbImage = itemView.findViewById(R.id.img_thumb);
            // A one-element array lets the anonymous info listener keep the MediaPlayer it
            // receives.
            final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
            rootView = itemView.findViewById(R.id.root_view);

            // Caching the URL on the item lets onPageSelected bind straight away next time.
            adapter.getItem(position).setHasShowVideoUrl(videoPath);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    loadingProgress.setVisibility(View.INVISIBLE);
                }
            });

            // Play starts the seconds counter. Pause reports the seconds watched as "videoplaytm"
            // with rt 1 before stopping the counter, because stopPlayTimer zeroes playTime.
            videoView.setPlayPauseListener(new FullWindowVideoView.PlayPauseListener() {

                @Override
                public void onPlay() {
                    startPlayTimer();
                }

                @Override
                public void onPause() {
                    Log.d(tag, "video onPause: ");

                    VideoReportBody videoReportBody = new VideoReportBody();
                    videoReportBody.setVideoid(adapter.getItem(position).getVideoId());
                    videoReportBody.setTaskid(getDeviceIdentifier());
                    videoReportBody.setBt(0);
                    videoReportBody.setEt(playTime);
                    videoReportBody.setRt(1);
                    reportVideoEvent("YOUR_ACCESS_KEY", "videoplaytm", videoReportBody);
                    stopPlayTimer();
                }
            });

            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The first info event for an item sends a single "videoplay" report; the
                    // item's reportedPlay flag blocks repeats, even after rebinding.
                    if (!adapter.getItem(position).isReportedPlay()) {
                        adapter.getItem(position).setReportedPlay(true);

                        VideoReportBody videoReportBody = new VideoReportBody();
                        videoReportBody.setVideoid(adapter.getItem(position).getVideoId());
                        videoReportBody.setLogid(logId);
                        videoReportBody.setReferpage(adapter.getItem(position).getReferpage());
                        videoReportBody.setTaskid(getDeviceIdentifier());

                        reportVideoEvent("YOUR_ACCESS_KEY", "videoplay", videoReportBody);
                    }

                    // Shows the spinner while buffering and hides it when buffering ends.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        loadingProgress.setVisibility(View.VISIBLE);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        loadingProgress.setVisibility(View.INVISIBLE);
                    }

                    if (videoView.isPlaying()) {
                        playImage.animate().alpha(0f).start();
                    }

                    mediaPlayer[0] = mp;
                    // A zero duration hides the cover at once, so the first frame is not covered.
                    thumbImage.animate().alpha(0f).setDuration(0).start();

                    // Height over width, e.g. 1280x720 gives 0.5625. A zero width gives a
                    // non-finite ratio, but applyVideoSize ignores non-positive sizes.
                    float vRatio = ((float) mp.getVideoHeight()) / mp.getVideoWidth();
                    Log.d(tag, "getVideoHeight: " + mp.getVideoHeight() + "  " + "getVideoWidth: " + mp.getVideoWidth());
                    applyVideoSize(mp.getVideoWidth(), mp.getVideoHeight(), vRatio);
                    // Returning false tells MediaPlayer the info event was not consumed.
                    return false;
                }
            });

            // At the end, the full pass is reported with rt 0, the counter restarts from zero
            // without stopping the timer thread, and the video loops.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(tag, "onCompletion: " + mp.getDuration());
                    VideoReportBody videoReportBody = new VideoReportBody();
                    videoReportBody.setVideoid(adapter.getItem(position).getVideoId());
                    videoReportBody.setTaskid(getDeviceIdentifier());
                    videoReportBody.setBt(0);
                    videoReportBody.setEt(playTime);
                    videoReportBody.setRt(0);
                    reportVideoEvent("YOUR_ACCESS_KEY", "videoplaytm", videoReportBody);

                    playTime = 0;
                    videoView.start();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener, which would restart the video.
                    videoView.stopPlayback();
                    return true;
                }
            });

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog = WechatShareDialog.newInstance();
                    shareDialog.setOnShareClickListener(new WechatShareDialog.ShareClickListener() {
                        @Override
                        public void onShareClick(int type) {
                            // Shares the item's share URL, falling back to its H5 URL, with its
                            // cover as thumbnail and its title or a default title.
                            String shareUrl = adapter.getItem(position).getShareUrl();
                            if (TextUtils.isEmpty(shareUrl)) {
                                shareUrl = adapter.getItem(position).getH5Url();
                            }
                            Log.d(tag, "onShareClick: " + shareUrl);
                            UMVideo umVideo = new UMVideo(shareUrl);

                            UMImage thumb =  new UMImage(context, adapter.getItem(position).getCover());
                            umVideo.setThumb(thumb);

                            if (!TextUtils.isEmpty(adapter.getItem(position).getTitle())) {
                                umVideo.setTitle(adapter.getItem(position).getTitle());
                            } else {
                                umVideo.setTitle(getString(R.string.share_default_title_text));
                            }

                            umVideo.setDescription(getString(R.string.share_default_desc_text));

                            ShareAction shareAction = new ShareAction(activity);

                            // Type 1 shares to a WeChat chat; any other type shares to WeChat
                            // Moments.
                            if (type == 1) {
                                shareAction.withMedia(umVideo)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .setCallback(shareListener).share();
                            } else {
                                shareAction.withMedia(umVideo)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(shareListener).share();
                            }
                        }
                    }).show(getChildFragmentManager(), "ShareDialog");
                }
            });

            diggImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the like locally, changing the count by one and switching the icon;
                    // no request is sent here.
                    if (adapter.getItem(position).isLove()) {
                        diggCountText.setText(formatDiggCount(adapter.getItem(position).getDiggCount() - 1));
                        adapter.getItem(position).setDiggCount(adapter.getItem(position).getDiggCount() - 1);
                        adapter.getItem(position).setLove(false);
                        diggImage.setBackgroundResource(R.mipmap.icon_video_love);
                    } else {
                        diggCountText.setText(formatDiggCount(adapter.getItem(position).getDiggCount() + 1));
                        adapter.getItem(position).setDiggCount(adapter.getItem(position).getDiggCount() + 1);
                        adapter.getItem(position).setLove(true);
                        diggImage.setBackgroundResource(R.mipmap.icon_video_loved);
                    }
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single tap toggles play and pause after 500 ms, unless a second tap has
                    // set longPressed by then. For example, taps at 0 and 300 ms: the second is a
                    // double tap, so both delayed toggles see longPressed and skip. Taps at 0 and
                    // 700 ms: play toggles at 500 ms, then the heart shows.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!longPressed) {
                                if (videoView.isPlaying()) {
                                    playImage.animate().alpha(0.9f).start();
                                    videoView.pause();

                                } else {
                                    playImage.animate().alpha(0f).start();
                                    videoView.start();

                                }
                            }
                        }
                    }, 500);

                    // A double tap shows the heart and likes the item only if it is not liked
                    // already; it never unlikes.
                    if (isDoubleClick()) {
                        loveView.setVisibility(View.VISIBLE);
                        longPressed = true;
                        if (!adapter.getItem(position).isLove()) {
                            adapter.getItem(position).setLove(true);
                            diggImage.setBackgroundResource(R.mipmap.icon_video_loved);
                            diggCountText.setText(formatDiggCount(adapter.getItem(position).getDiggCount() + 1));
                            adapter.getItem(position).setDiggCount(adapter.getItem(position).getDiggCount() + 1);
                        }
                    } else {
                        loveView.setVisibility(View.INVISIBLE);
                        longPressed = false;
                    }
                }
            });

            // Autoplay needs a connection and a visible fragment; otherwise onResume,
            // onHiddenChanged or resumePlayback start it later.
            if (NetworkUtils.isNetworkConnected(context) && isVisible()) {
                videoView.start();
            }
        }

    }

    /**
     * Landscape and square videos are scaled to the screen width, e.g. a 1080-px screen with
     * 1280x720 gives 1080x607 after int truncation. Portrait videos keep their native size, e.g.
     * 720x1280. Non-positive sizes change nothing.
     */
    private void applyVideoSize(int videoWidth, int videoHeight, float ratio) {
        if (videoHeight > 0 && videoWidth > 0) {
            int phoneWidth = getScreenWidth(getActivity());
            Log.d(tag, "phoneWidth: " + phoneWidth);
            // 横屏视频按屏宽缩放，竖屏视频保持原尺寸
            if (videoWidth >= videoHeight) {
                videoView.getHolder().setFixedSize(phoneWidth, (int) (phoneWidth * ratio));
            } else {
                videoView.getHolder().setFixedSize(videoWidth, videoHeight);
            }
            videoView.setMeasure(videoWidth, videoHeight, ratio);
            videoView.requestLayout();
        }
    }

    /**
     * Sends one event with a seconds timestamp and the given access key. The udid is the OAID, or
     * the IMEI if that is empty, without the checks and MD5 fallback of getDeviceIdentifier. It
     * also sends an MD5 of the fixed prefix, timestamp, key, udid and suffix, plus network and
     * operator codes, and the current milliseconds as the version field. Errors are ignored.
     */
    private void reportVideoEvent(String abVersion, String eventType, VideoReportBody videoReportBody) {
        Date date = new Date();
        int ts = DateUtils.getSecondTimestamp(date);
        String accessKey = abVersion;
        String udid = !TextUtils.isEmpty(OaidHelper.getInstance().getOaid(AppContextHolder.getAppContext())) ? OaidHelper.getInstance().getOaid(AppContextHolder.getAppContext()) : DeviceUtils2.getImei();
        String sn = Md5Utils.calculateMD5("YOUR_SIGN_PREFIX" + ts + accessKey + udid + "YOUR_SIGN_SUFFIX");
        int nt = NetworkUtils.getVideoNetworkState(context);
        int telecom = DeviceUtils2.getOperatorType(context);
        String appVersionCode = "" + System.currentTimeMillis();
        Log.d(tag, "ts: " + ts + "  udid: " + udid + "  m: " + sn + "  uid: 0" +
                "  idfa: " + "  nt: " + nt + "  telecom: " + telecom + "  sn: " + appVersionCode);

        addDisposable(VideoReportRepo.INSTANCE.reportVideo(ts, accessKey, udid, sn, "0", "", nt, telecom, appVersionCode, eventType, videoReportBody).subscribe(result -> {
            handleReportResponse(result);
        }, error -> {
        }));
    }

    private void handleReportResponse(VideoReportResult result) {
        result.getCode();
    }

    private void handlerReportAds(MaoBean bean) {
        // Status 200 is logged as a successful ad report; anything else as a failure.
        if (bean.getStatus() == 200) {
            Log.d(tag, "handlerReportAds: 广告上报成功");
        } else {
            Log.d(tag, "handlerReportAds: 广告上报失败");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(tag, "onHidden: ");

        // Hiding saves the offset and pauses. Showing restarts only when connected, and start
        // resumes a paused VideoView from where it stopped.
        if (hidden) {
            if (videoView != null) {
                lastPosition = videoView.getCurrentPosition();
                Log.d(tag, "isHidden  mLastPosition: " + lastPosition);
                videoView.pause();
            }
        } else {
            if (videoView != null) {
                if (NetworkUtils.isNetworkConnected(context)) {
                    Log.d(tag, "isShow  mLastPosition: " + lastPosition);
                    videoView.start();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses only a playing video and shows the play icon, so onResume can restart it.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (playImage != null) {
                playImage.animate().alpha(0.9f).start();
            }
        }
    }

    /**
     * A tap within 1000 ms of the stored time counts as a double tap, e.g. taps at 0 and 600 ms.
     * The stored time only moves on a single tap, so a third tap at 900 ms also counts. The time
     * difference is absolute, so a clock moved backwards still compares sanely.
     */
    private boolean isDoubleClick() {
        // 大于1000ms算不上双击操作
        int MIN_CLICK_DELAY_TIME = 1000;
        boolean flag = false;

        long currentTime = System.currentTimeMillis();
        long times = Math.abs(currentTime - lastClickTime);

        if (times <= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = currentTime;
        }
        return flag;
    }

    /**
     * Same format as the adapter's formatCount: 10500 gives "1.1w" and 10000 gives "1w", while
     * lower counts print as is.
     */
    private String formatDiggCount(int diggCount) {

        DecimalFormat df = new DecimalFormat("#0.#");
        String diggCountStr = diggCount >= 10000 ? (df.format((float) diggCount / 10000)) + "w" : String.valueOf(diggCount);
        return diggCountStr;
    }

    /**
     * viewId is a child index. The row's watched time is reported with rt 1 when it has a video
     * id, then the counter stops. Finally its playback is stopped, its cover restored and its play
     * icon hidden.
     */
    private void stopVideoAt(int viewId) {
        View itemView = recyclerView.getChildAt(viewId);
        if (itemView == null) {
            return;
        }

        int listPosition = recyclerView.getChildAdapterPosition(itemView);

        // BaseQuickAdapter.getItem returns null for an out-of-range index such as
        // RecyclerView.NO_POSITION, which this check covers.
        if (adapter != null && adapter.getItem(listPosition) != null && !TextUtils.isEmpty(adapter.getItem(listPosition).getVideoId())) {
            Log.d(tag, "childAdapterPosition: " + listPosition + "  videoId: " + adapter.getItem(listPosition).getVideoId() + "  playTime: " + playTime);

            VideoReportBody videoReportBody = new VideoReportBody();
            videoReportBody.setVideoid(adapter.getItem(listPosition).getVideoId());
            videoReportBody.setTaskid(getDeviceIdentifier());
            videoReportBody.setBt(0);
            videoReportBody.setEt(playTime);
            videoReportBody.setRt(1);
            reportVideoEvent("YOUR_ACCESS_KEY", "videoplaytm", videoReportBody);
        }
        stopPlayTimer();

        FrameLayout frameLayout = itemView.findViewById(R.id.video_layout);

        if (frameLayout == null) {
            return;
        }

        // Ad rows hold no VideoView, so only the report and timer steps apply to them.
        if (frameLayout.getChildAt(0) instanceof VideoView) {
            VideoView currentVideoView = ((VideoView) frameLayout.getChildAt(0));

            ImageView thumbImage = itemView.findViewById(R.id.img_thumb);
            ImageView playImage = itemView.findViewById(R.id.img_play);

            currentVideoView.stopPlayback();
            thumbImage.animate().alpha(1f).start();
            playImage.animate().alpha(0f).start();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts only when the fragment is visible and connected, mirroring the autoplay rule in
        // bindVideoItem.
        if (videoView != null && isVisible() && NetworkUtils.isNetworkConnected(context)) {
            videoView.start();
        }
    }

    private void resumePlayback() {
        if (playImage != null) {
            playImage.animate().alpha(0f).start();
        }

        // With no feed loaded yet, this does a fresh first-page load instead of starting a video.
        if (!hasLoaded) {
            refresh = true;
            pageSize = 2;
            loadVideoList(pageSize);
        } else {
            if (videoView != null) {
                videoView.start();
            }
        }
    }

    /**
     * Pauses only a playing video, but always shows the play icon.
     */
    private void pausePlayback() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }

        if (playImage != null) {
            playImage.animate().alpha(0.9f).start();
        }
    }

    private void loadDrawAd() {
        float width = ScreenUtils.getScreenWidthDp(context);
        float height = ScreenUtils.getHeight(activity, context);

        // Requests a new batch only when every cached ad has been handed out, which is also the
        // case at start with an empty cache and adIndex 0. It needs the AdParam saved by
        // initViews.
        if (adIndex >= cachedAds.size()) {
            Log.d(tag, "initTouTiaoAd: ");

            String adsParamStr = MoneyPrefs.getString(context, "game_video_draw_code", "");
            Log.d(tag, "adsParamStr: " + adsParamStr);

            if (!TextUtils.isEmpty(adsParamStr)) {
                Gson gson = new Gson();
                AdParam adsParam = gson.fromJson(adsParamStr, new TypeToken<AdParam>() {
                }.getType());

                adLoader = new ExpressDrawAdLoader(adsParam.getAppId());
                adLoader.loadExpressDrawAd(adsParam.getAdsId(), width, height, new ExpressDrawAdLoader.ExpressDrawAdListener() {
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A new batch replaces the cache and resets adIndex; load errors keep the
                        // old cache.
                        if (ads != null) {
                            cachedAds.clear();
                            adIndex = 0;
                            cachedAds.addAll(ads);
                            Log.d(tag, "mCacheAds: " + cachedAds.size());
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
            }
        }
    }

    /**
     * Keeps a single counter thread; calling this while one runs neither restarts it nor resets
     * playTime.
     */
    private void startPlayTimer() {
        if (playTimeThread == null) {
            Log.d(tag, "start---------: ");
            playTime = 0;
            playTimeThread = new PlayTimeThread();
            playTimeThread.start();
        }
    }

    private void stopPlayTimer() {
        if (playTimeThread != null) {
            Log.d(tag, "stop---------: ");
            // Holds the same lock as PlayTimeThread's increment, so no tick can land between the
            // reset and setting stopped. The thread exits after its current sleep, and the null
            // field lets the next play create a fresh thread.
            synchronized (this) {
                playTime = 0;
                playTimeThread.stopped = true;
            }
            playTimeThread = null;
        }
    }

    private void setupNetworkListener() {
        NetworkUtils.setOnChangeInternetListener(new NetworkUtils.InternetChangeListener() {

            @Override
            public void changeInternet(int netType, boolean isAvailable) {
                // Mobile data and no network pause playback; WiFi resumes it or loads the feed if
                // nothing has loaded. Other values only update networkType.
                networkType = netType;
                // 2: 移动网络, 1: WiFi, -1: 无网络
                switch (netType) {
                    case 2:
                        if (networkView != null) {
                            networkView.flowNetwork();
                        }
                        pausePlayback();
                        break;
                    case 1:
                        if (networkView != null) {
                            networkView.wifiNetwork();
                        }
                        resumePlayback();
                        break;
                    case -1:
                        if (networkView != null) {
                            networkView.errorNetwork();
                        }
                        pausePlayback();
                        break;
                }
            }
        });
    }

    /**
     * Edits the list in place, then replaces or appends the adapter data. With ads left in the
     * cache, type 2 rows without an ad take cached ads in order. Those left over once the cache
     * runs out are removed, and each one asks loadDrawAd for a new batch. For example, rows V A V
     * A A with two cached ads at adIndex 0 become V A V A. Without spare ads, every type 2 row is
     * removed, unless all rows are type 2.
     */
    private void mergeAdsAndUpdate(boolean refresh, List<ShortVideoResult.VideoList> videoList) {
        Log.d(tag, "mCacheAds: " + cachedAds.size());
        if (cachedAds.size() > 0 && adIndex < cachedAds.size()) {
            List<ShortVideoResult.VideoList> adData = new ArrayList<>();

            for (ShortVideoResult.VideoList videoData : videoList) {
                // A type 2 row that already holds an ad keeps it and uses up no cached ad.
                if (videoData.getType() == 2 && adIndex < cachedAds.size() && videoData.getAd() == null) {
                    Log.d(tag, "add ad: ");
                    videoData.setAd(cachedAds.get(adIndex));
                    adIndex++;
                } else {
                    if (videoData.getType() == 2 && adIndex >= cachedAds.size() && videoData.getAd() == null) {
                        adData.add(videoData);
                        loadDrawAd();
                    }
                }
            }

            if (adData.size() > 0) {
                videoList.removeAll(adData);
            }
        } else {
            List<ShortVideoResult.VideoList> adData = new ArrayList<>();

            if (videoList != null && videoList.size() > 0) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getType() == 2) {
                        adData.add(videoList.get(i));
                    }
                }
            }

            // Removal is skipped when every row is type 2.
            if (adData.size() < videoList.size()) {
                videoList.removeAll(adData);
            }
        }

        if (refresh) {
            adapter.setNewData(videoList);
        } else {
            adapter.addData(videoList);
        }
    }

    /**
     * Counts whole seconds of playback into playTime until stopped is set; an interrupt is logged
     * and the loop goes on.
     */
    public class PlayTimeThread extends Thread {

        /**
         * Written on the main thread by stopPlayTimer and read by this thread, hence volatile.
         */
        public volatile boolean stopped;

        private PlayTimeThread() {

        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    sleep(1000); //休眠1秒
                    synchronized (VideoFragment.this) {
                        // Checked again under the lock, so a stop that lands during the sleep does
                        // not add a stray second.
                        if (!stopped) {
                            playTime += 1;
                        }
                    }

                    Log.d(tag, "playTime: " + playTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
