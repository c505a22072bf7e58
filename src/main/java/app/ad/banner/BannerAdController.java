/*
 * Drives one banner ad once it is on screen. It binds a view, loads the first picture, turns a
 * short tap into a click, sends that click to a browser, a deep link, an installed app or an APK
 * download, and fires tracking URLs at each stage. Click and expose URLs are sent once per
 * controller. The download, install, open and deep-link reports set their flag only after sending
 * a non-empty list. Every tracking URL first passes through resolveClickUrl, which fills platform
 * macros from the touch positions and view size recorded in bindAdView. setAdBean, and setAdConfig
 * when a listener is used, must come before bindAdView, since its callbacks read both.
 */
package app.ad.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.google.gson.JsonObject;
import com.mgc.leto.game.base.api.be.AdDotManager;
import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.IAdListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.listener.IGlideLoadListener;
import com.mgc.leto.game.base.sdk.LetoAdInfo;
import com.mgc.leto.game.base.service.LetoAdDownloadService;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.DeviceInfo;
import com.mgc.leto.game.base.utils.GlideUtil;
import com.mgc.leto.game.base.utils.LocationUtil;
import com.mgc.leto.game.base.utils.MD5;
import com.mgc.leto.game.base.utils.ToastUtil;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

public class BannerAdController implements View.OnTouchListener, AdViewHandle {
    /**
     * 上下文
     */
    public Context context = null;
    /**
     * 广告信息
     */
    public MgcAdBean adBean = null;
    /**
     * 广告配置
     */
    public AdConfig adConfig;
    /**
     * 广告view
     */
    private View adView = null;
    /** 广告点击上报标记 */
    public boolean clickReported = false;
    /** 广告曝光上报标记 */
    public boolean exposeReported = false;
    /** 下载开始上报标记 */
    public boolean downloadStartReported = false;
    /** 安装开始上报标记 */
    public boolean installStartReported = false;
    /** 安装完成上报标记 */
    public boolean installedReported = false;
    /** deeplink打开上报标记 */
    public boolean deepLinkReported = false;
    /** 应用打开上报标记 */
    public boolean openedReported = false;

    /**
     * Holds the receiver for package-added and package-replaced broadcasts. Each
     * registerPackageReceiver call replaces it, and unregisterReceivers removes it.
     */
    public BroadcastReceiver packageAddedReceiver;
    public BroadcastReceiver receiver;
    /**
     * When this is 4, the download-start, install-complete and open reports also notify the shared
     * AdManager instance, besides sending the bean's URLs.
     */
    public int adChannel = 0;

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * This stored context, not the one passed to later methods, is the one used to register and
     * unregister the package receiver.
     */
    public BannerAdController(Context context) {
        this.context = context;
    }

    /**
     * 上报广告点击
     */
    public void reportClick() {
        // The flag is set even when the list is empty, so any later tap sends nothing.
        // clickReportUrls must be non-null whenever a bean is set.
        if (adBean != null && !clickReported) {
            List<String> urls = adBean.clickReportUrls;
            for (int i = 0; i < urls.size(); i++) {
                AdDotManager.showDot(resolveClickUrl(urls.get(i)), this);
            }
            clickReported = true;
        }
    }

    /**
     * 上报下载开始
     */
    public void reportDownloadStart() {
        // The flag is set only after a non-empty list has been sent. With no URLs the flag stays
        // false, so the channel-4 call below runs again on every call. Once the flag is set, both
        // parts are skipped.
        if (downloadStartReported){
            return;
        }
        if (adBean != null && adBean.dappStartDownloadReportUrls != null && adBean.dappStartDownloadReportUrls.size() > 0) {
            for (String url : adBean.dappStartDownloadReportUrls) {
                AdDotManager.showDot(resolveClickUrl(url), null);
            }
            downloadStartReported = true;
        }
        if (adChannel == 4 && AdManager.getInstance() != null) {
            AdManager.getInstance().reportTmAdAppDownloadStart(context);
        }
    }

    /**
     * 上报开始安装
     */
    public void reportInstallStart() {

        // Same once-only rule as the download report, but there is no AdManager call for install
        // start.
        if (installStartReported){
            return;
        }
        if (adBean != null && adBean.dappStartInstallReportUrls != null && adBean.dappStartInstallReportUrls.size() > 0) {
            for (String url : adBean.dappStartInstallReportUrls) {
                AdDotManager.showDot(resolveClickUrl(url), null);
            }
            installStartReported = true;
        }
    }

    /**
     * 上报安装完成
     */
    public void reportInstalled() {
        if (installedReported){
            return;
        }
        if (adBean != null && adBean.dappInstalledReportUrls != null && adBean.dappInstalledReportUrls.size() > 0) {
            for (String url : adBean.dappInstalledReportUrls) {
                AdDotManager.showDot(resolveClickUrl(url), null);
            }
            installedReported = true;
        }
        // The AdManager notice is independent of the URL list, but it is skipped once the flag is
        // set.
        if (adChannel == 4 && AdManager.getInstance() != null) {
            AdManager.getInstance().reportTmAdAppInstallSucceed(context);
        }
    }

    /**
     * 上报应用打开
     */
    public void reportOpened() {
        if (openedReported) {
            return;
        }
        if (adBean != null && adBean.dappOpenedReportUrls != null && adBean.dappOpenedReportUrls.size() > 0) {
            for (String url : adBean.dappOpenedReportUrls) {
                AdDotManager.showDot(resolveClickUrl(url), null);
            }
            openedReported = true;
        }
        if (adChannel == 4 && AdManager.getInstance() != null) {
            AdManager.getInstance().reportTmAdAppActive(context);
        }
    }

    /**
     * 上报deeplink打开
     */
    public void reportDeeplinkOpen() {
        LetoTrace.d("AdViewOwnProvder", "sendDeeplinkOpenDot");
        if (deepLinkReported) {
            return;
        }
        // Like the click and expose reports, deep-link URLs pass this controller to showDot. The
        // other lifecycle reports pass null.
        if (adBean != null && adBean.dappDeepLinkReportUrls != null && adBean.dappDeepLinkReportUrls.size() > 0) {
            for (String url : adBean.dappDeepLinkReportUrls) {
                AdDotManager.showDot(resolveClickUrl(url), this);
            }
            deepLinkReported = true;
        }
    }

    /**
     * 上报广告曝光
     */
    public void reportExpose() {
        // Sends every URL of every map entry in the map's iteration order, then marks exposure
        // once. exposeReportUrls must be non-null here.
        if (adBean != null && !exposeReported) {
            for (List<String> values : adBean.exposeReportUrls.values()) {
                for (int i = 0; i < values.size(); i++) {
                    AdDotManager.showDot(resolveClickUrl(values.get(i)), this);
                }
            }
            exposeReported = true;
        }
    }

    /**
     * 设置广告view
     *
     * @param bannerView 广告view
     */
    public void setAdView(View bannerView) {
        this.adView = bannerView;
    }

    /**
     * 设置广告信息
     *
     * @param adBean 广告信息
     */
    public void setAdBean(MgcAdBean adBean) {
        this.adBean = adBean;
    }

    /**
     * 绑定广告view并加载广告图片
     *
     * @param bannerView 广告view
     */
    public void bindAdView(final Context context, final View bannerView, final IAdListener listener) {
        try {
            adView = bannerView;
            // adView is replaced before this check. With no picture URL, no touch handler is
            // attached, no image loads and no exposure is reported.
            if (adBean == null || adBean.adPictureUrls == null || adBean.adPictureUrls.size() == 0) {
                return;
            }
            LetoTrace.d("AdViewOwnProvder", "url:" + adBean.adPictureUrls);
            // The image is found by the id BannerViewFactory gives it, so the view must come from
            // that factory or use the same id.
            final ImageView imageView = bannerView.findViewById(99980);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Positions are raw screen pixels. The int copies feed the URL macros,
                            // and the float copies feed the tap-distance test below.
                            downX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = (int) event.getRawX();
                            upY = (int) event.getRawY();
                            upRawX = event.getRawX();
                            upRawY = event.getRawY();
                            upTime = System.currentTimeMillis();
                            LetoTrace.d("i", downRawX + ",,," + downRawY + ",,," + upRawX + ",,," + upRawY);
                            // 按下与抬起点之间的距离，过大则视为滑动而非点击
                            double x1 = Math.sqrt(Math.abs(downRawX - upRawX) * Math.abs(downRawX - upRawX) + Math.abs(downRawY - upRawY) * Math.abs(downRawY - upRawY));
                            LetoTrace.d("i", "x1 - x2>>>>>>" + x1);
                            // Example: a touch down at (100,200) and up at (109,212) gives
                            // sqrt(81+144) = 15. That is not below 15, so it counts as a swipe and
                            // no click happens.
                            if (x1 < 15) {
                                if (listener != null) {
                                    LetoAdInfo info = new LetoAdInfo();
                                    // adConfig must be set whenever a listener is passed, because
                                    // its fields are read here to build the callback info.
                                    info.setAdPlatformId(adConfig.id);
                                    info.setAdPlatform(adConfig.getPlatform());
                                    info.setAdAppId(adConfig.getApp_id());
                                    info.setAdPlaceId(adConfig.getBanner_pos_id());
                                    info.setAdsourceId(adConfig.getBanner_pos_id());
                                    info.setDefault(adConfig.isDefault());
                                    listener.onClick(info);
                                }
                                // Routing the click comes first, then the click URLs are sent with
                                // this touch's down and up positions filled in.
                                handleClick(context);
                                reportClick();
                            } else {
                                // Returning true consumes a swipe's ACTION_UP, so the image's
                                // OnClickListener does not fire. A tap falls through to return
                                // false, and that listener runs.
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // The context must be an Activity. Any other context throws here, the catch below
            // swallows it, and the touch handler stays attached without an image. A destroyed
            // activity skips the load, so nothing is presented or exposed.
            if (!((Activity) context).isDestroyed()) {
                GlideUtil.loadImageResource(context, adBean.adPictureUrls.get(0), new IGlideLoadListener() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        imageView.setImageDrawable(resource);
                        // onPresent fires only until the first exposure has been reported. A
                        // repeated load shows the image without a second callback, and
                        // reportExpose guards itself as well.
                        if (!exposeReported) {
                            if (listener != null) {
                                LetoAdInfo info = new LetoAdInfo();
                                info.setAdPlatformId(adConfig.id);
                                info.setAdPlatform(adConfig.getPlatform());
                                info.setAdAppId(adConfig.getApp_id());
                                info.setAdPlaceId(adConfig.getBanner_pos_id());
                                info.setAdsourceId(adConfig.getBanner_pos_id());
                                info.setDefault(adConfig.isDefault());
                                listener.onPresent(info);
                            }
                        }
                        reportExpose();
                    }
                });
            }

            // The size is read at bind time, and it is 0 if layout has not run yet. These values
            // fill the width and height macros in replaceTemplateCoords.
            viewWidth = bannerView.getWidth();
            viewHeight = bannerView.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击事件
     *
     * @param v 广告view
     * @param event 点击事件
     * @return 是否消费事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * 广告点击事件
     *
     * @param context 上下文
     */
    public void handleClick(final Context context) {
        if (adBean == null) {
            return;
        }
        // A non-empty clickUrl wins. If it is empty, action type 2 tries the deep link, and any
        // other type opens alternateClickUrl in a viewer.
        if (!TextUtils.isEmpty(adBean.clickUrl)) {
            try {
                Intent intent = Intent.parseUri(adBean.clickUrl, 0);
                // The component and selector are cleared and BROWSABLE is added, so the parsed URI
                // can reach only activities that accept browsable intents. If none resolve,
                // alternateClickUrl is tried. Parse or start errors are dropped silently.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // NEW_TASK is required because the context may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Uri uri = Uri.parse(adBean.alternateClickUrl);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    if (i.resolveActivity(context.getPackageManager()) != null) {
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            } catch (Exception e) {
            }
        } else if (adBean.adActionType == 2) {
            openDeeplink(context);
        } else {
            // If no activity can view the URI, the click does nothing beyond the reports already
            // sent.
            Uri uri = Uri.parse(adBean.alternateClickUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开deeplink
     *
     * @param context 上下文
     */
    public void openDeeplink(final Context context) {
        // The link must resolve and also pass BaseAppUtil.hasDeepLink. Otherwise, or when
        // deeplinkUrl is empty, it falls back to launching or installing the app. The deep-link
        // report fires only after startActivity returns. adBean must be non-null.
        if (!TextUtils.isEmpty(adBean.deeplinkUrl)) {
            Uri uri = Uri.parse(adBean.deeplinkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(context.getPackageManager()) != null && BaseAppUtil.hasDeepLink(context, intent)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                reportDeeplinkOpen();
            } else {
                launchOrInstall(context);
            }
        } else {
            launchOrInstall(context);
        }
    }

    /**
     * 已安装则打开应用，否则下载或安装
     *
     * @param context 上下文
     */
    public void launchOrInstall(final Context context) {
        // Without a package name, installed state can't be checked, so it goes straight to
        // downloadOrInstall. It passes adType 0, which keeps any failure code at 96.
        if (!TextUtils.isEmpty(adBean.dappPkgName)) {
            if (!BaseAppUtil.isInstallApp(context, adBean.dappPkgName)) {
                downloadOrInstall(context,0);
            } else {
                BaseAppUtil.openAppByPackageName(context, adBean.dappPkgName);
                reportOpened();
            }
        } else {
            downloadOrInstall(context,0);
        }
    }

    public AdFailureListener failureListener;

    public void setFailureListener(AdFailureListener failureListener) {
        this.failureListener = failureListener;
    }

    /**
     * Only valid on API 26 and later. downloadOrInstall checks SDK_INT before calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean canRequestInstall(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /** 按下时X坐标 */
    public int downX;
    /** 按下时Y坐标 */
    public int downY;
    /** 抬起时X坐标 */
    public int upX;
    /** 抬起时Y坐标 */
    public int upY;
    /** 按下时原始X坐标 */
    public float downRawX;
    /** 按下时原始Y坐标 */
    public float downRawY;
    /** 抬起时原始X坐标 */
    public float upRawX;
    /** 抬起时原始Y坐标 */
    public float upRawY;
    /** 按下时间 */
    public long downTime;
    /** 抬起时间 */
    public long upTime;
    /** 广告宽度 */
    public int viewWidth;
    /** 广告高度 */
    public int viewHeight;


    /**
     * 注册应用安装监听
     *
     * @param pkgName 应用包名
     */
    public void registerPackageReceiver(final String pkgName) {
        // Listens on the package scheme for added or replaced apps. Any receiver this controller
        // registered earlier is removed first, so only one stays live.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        if (packageAddedReceiver != null) {
            try {
                this.context.unregisterReceiver(packageAddedReceiver);
            } catch (Throwable e) {
            }
        }
        packageAddedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                // With an empty or null pkgName, every package event is accepted. Otherwise only
                // the matching package counts: the broadcast URI package:com.example gives
                // com.example as its scheme-specific part.
                if (!TextUtils.isEmpty(pkgName) && (data == null || !pkgName.equals(data.getSchemeSpecificPart()))) {
                    return;
                }

                try{
                    // The receiver removes itself on its first accepted event, so each
                    // registration reports installation and opens the app once at most.
                    BannerAdController.this.context.unregisterReceiver(this);
                } catch (Throwable e){
                }

                try{
                    // 应用安装完成回调
                    reportInstalled();
                    BaseAppUtil.openAppByPackageName(BannerAdController.this.context, pkgName);
                } catch (Throwable e){
                }
            }
        };

        try{
            // Registration errors are ignored, and in that case the install is simply not tracked.
            this.context.registerReceiver(packageAddedReceiver, intentFilter);
        } catch (Exception e){
        }
    }

    /**
     * 下载或安装应用
     *
     * @param context 上下文
     */
    public void downloadOrInstall(final Context context, final int adType) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (context == null) {
            return;
        }
        // Nothing happens without alternateClickUrl. The APK name is the MD5 of that URL plus
        // .apk, placed in the app's external Downloads folder, so one URL always maps to one file.
        if (adBean != null && !TextUtils.isEmpty(adBean.alternateClickUrl)) {

            final String fileName = MD5.md5(adBean.alternateClickUrl) + ".apk";
            // With a package name, an app that is already installed is opened and reported as
            // opened instead of being downloaded.
            if (!TextUtils.isEmpty(adBean.dappPkgName)) {
                if (!BaseAppUtil.isInstallApp(context, adBean.dappPkgName)) {
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                    //判断是否存在apk文件
                    if (file.exists()) {
                        // An existing file counts as complete only when its length equals dappSize
                        // exactly. A shorter or different file goes back to startDownload.
                        if (adBean.dappSize == file.length()) {
                            if (sdkVersion >= Build.VERSION_CODES.O) {
                                // On API 26 and later without install permission, a toast is shown
                                // and the failure listener gets 96. Nothing is installed or
                                // downloaded.
                                if (!canRequestInstall(context)) {
                                    ToastUtil.s(context, "请开启安装应用权限");
                                    if (failureListener != null) {
                                        failureListener.onFailure(96);
                                    }
                                    return;
                                }
                            }
                            // Install start is reported before the installer opens. The receiver
                            // registered afterwards reports completion for this package.
                            reportInstallStart();
                            BaseAppUtil.installApk(context, file);
                            registerPackageReceiver(adBean.dappPkgName);
                        } else {
                            startDownload(context);
                        }
                    } else {
                        startDownload(context);
                    }
                } else {
                    BaseAppUtil.openAppByPackageName(context, adBean.dappPkgName);
                    reportOpened();
                }
            } else {
                // Without a package name, the installed check is skipped. The receiver below then
                // gets an empty name and reacts to any package added.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                //判断是否存在apk文件
                if (file.exists()) {
                    if (adBean.dappSize == file.length()) {
                        if (sdkVersion >= Build.VERSION_CODES.O) {
                            if (!canRequestInstall(context)) {
                                ToastUtil.s(context, "请开启安装应用权限");
                                if (failureListener != null) {
                                    // The failure code is 80 instead of 96 when adType is 5 or 11.
                                    int errorCode = 96;
                                    if (adType == 5 || adType == 11) {
                                        errorCode = 80;
                                    }
                                    failureListener.onFailure(errorCode);
                                }
                                return;
                            }
                        }
                        reportInstallStart();
                        BaseAppUtil.installApk(context, file);
                        registerPackageReceiver(adBean.dappPkgName);
                    } else {
                        startDownload(context);
                    }
                } else {
                    startDownload(context);
                }
            }
        }
    }

    private void startDownload(Context context) {
        // Starts only while downloadStartTime is 0. It reports download start, then hands the URL
        // and bean to the download service.
        if (downloadStartTime == 0) {
            reportDownloadStart();
            LetoAdDownloadService.a(context, adBean.alternateClickUrl, adBean, null);
        }
    }

    /**
     * 安装下载完成的apk文件
     *
     * @param context 上下文
     */
    public void installDownloadedApk(final Context context, final int adType) {
        // Unlike downloadOrInstall, no size or permission check is made here: any existing file
        // goes to the installer. All errors are swallowed.
        try {
            if (adBean == null || TextUtils.isEmpty(adBean.alternateClickUrl)) {
                return;
            }

            final String fileName = MD5.md5(adBean.alternateClickUrl) + ".apk";
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            if (file.exists()) {
                reportInstallStart();
                BaseAppUtil.installApk(context, file);
                registerPackageReceiver(adBean.dappPkgName);
            } else {
                LetoTrace.d("AdViewOwnProvder", " apk file is not exist: " + file.getAbsolutePath());
            }
        } catch (Throwable throwable) {
        }
    }

    public boolean spareFlag = false;

    public boolean reservedFlag = false;

    public long downloadStartTime;

    public boolean extraFlag = false;

    /**
     * Uses the constructor's context, the same one registerPackageReceiver registered with. Errors
     * are dropped.
     */
    public void unregisterReceivers() {
        try{
            if (receiver != null){
                context.unregisterReceiver(receiver);
            }
            if (packageAddedReceiver != null){
                context.unregisterReceiver(packageAddedReceiver);
            }
        } catch (Exception e){
        }
    }

    public boolean idleFlag = false;

    /**
     * 替换点击地址中包含的宏值
     *
     * @param url 点击地址
     */
    public String replaceMacros(String url) {
        // Each macro is replaced only if it appears in the URL. A failure returns the URL with
        // whatever replacements were already made.
        try {
            if (url.contains("{ABSOLUTE_COORD}")) {
                JsonObject absoluteCoordJson = new JsonObject();
                absoluteCoordJson.addProperty("down_x", downX);
                absoluteCoordJson.addProperty("down_y", downY);
                absoluteCoordJson.addProperty("up_x", upX);
                absoluteCoordJson.addProperty("up_y", upY);
                // The coordinate JSON is URL-encoded as UTF-8 so it can sit inside a query string.
                String absoluteCoordValue = URLEncoder.encode(absoluteCoordJson.toString(), Charset.forName("UTF-8").name());
                url = url.replace("{ABSOLUTE_COORD}", absoluteCoordValue);
            }

            if (url.contains("{RELATIVE_COORD}")) {
                int totalWidth = 1000;
                int totalHeight = 1000;
                // Positions are scaled to a 1000-by-1000 grid of the ad size. With width 500,
                // downX 250 gives 250*1000/500 = 500. Integer division truncates, and a zero width
                // or height throws, so this macro and the later ones are left unreplaced.
                int relativeDownX = downX * totalWidth / adBean.width;
                int relativeDownY = downY * totalHeight / adBean.height;
                int relativeUpX = upX * totalWidth / adBean.width;
                int relativeUpY = upY * totalHeight / adBean.height;
                JsonObject relativeCoordJson = new JsonObject();
                relativeCoordJson.addProperty("down_x", relativeDownX);
                relativeCoordJson.addProperty("down_y", relativeDownY);
                relativeCoordJson.addProperty("up_x", relativeUpX);
                relativeCoordJson.addProperty("up_y", relativeUpY);
                String relativeCoordValue = URLEncoder.encode(relativeCoordJson.toString(), Charset.forName("UTF-8").name());
                url = url.replace("{RELATIVE_COORD}", relativeCoordValue);
            }

            // 替换UUID
            if (url.contains("{UUID}")) {
                // The UUID macro is filled with the value DeviceInfo.getIMEI returns.
                String imei = DeviceInfo.getIMEI(context);
                url = url.replace("{UUID}", imei);
            }

            // 替换经纬度
            if (url.contains("{LATITUDE}")) {
                try {
                    // Expects "longitude,latitude": the second field fills LATITUDE and the first
                    // fills LONGITUDE. LONGITUDE is replaced only when LATITUDE is present. A
                    // string without a comma throws before either is replaced.
                    String lngAndLat = LocationUtil.getLngAndLat(context);
                    String[] split = lngAndLat.split(",");
                    url = url.replace("{LATITUDE}", split[1]);
                    url = url.replace("{LONGITUDE}", split[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
        }

        return url;
    }

    /**
     * Plain text substitution of the integer touch positions and the bound view size, with no
     * encoding. Each value is 0 until a touch or bindAdView has set it.
     */
    public String replaceTemplateCoords(String url) {
        url = url.replace("__DOWN_X__", downX + "");
        url = url.replace("__DOWN_Y__", downY + "");
        url = url.replace("__UP_X__", upX + "");
        url = url.replace("__UP_Y__", upY + "");
        url = url.replace("__WIDTH__", viewWidth + "");
        url = url.replace("__HEIGHT__", viewHeight + "");
        return url;
    }

    /**
     * Substitutes only the four touch positions; this scheme has no size values.
     */
    public String replaceItClickPoint(String url) {
        url = url.replace("IT_CLK_PNT_DOWN_X", downX + "");
        url = url.replace("IT_CLK_PNT_DOWN_Y", downY + "");
        url = url.replace("IT_CLK_PNT_UP_X", upX + "");
        url = url.replace("IT_CLK_PNT_UP_Y", upY + "");
        return url;
    }

    /**
     * 根据不同平台不同的规则替换
     *
     * @param url 点击地址
     */
    public String resolveClickUrl(String url) {
        // With no config, every URL is sent unchanged. The platform must match a case string
        // exactly. Each of the three known keys picks one substitution method, and any other
        // platform sends the URL as it is.
        if (adConfig == null) {
            return url;
        }
        switch (adConfig.getPlatform()) {
            case "adview":
                return replaceMacros(url);
            case "hongyiapi":
                return replaceTemplateCoords(url);

            case "juliangapi":
                return replaceItClickPoint(url);
        }
        return url;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void hide() {

    }
}
