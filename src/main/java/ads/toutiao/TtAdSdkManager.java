/*
 * Initialises the ad SDK and returns its TTAdManager. get checks a volatile flag, then repeats the
 * check under a class lock before calling TTAdSdk.init with the application instance, so
 * concurrent first calls initialise only once. init always initialises and sets the same flag, so
 * calling init first makes later get calls skip initialisation.
 */
package ads.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fz.code.base.FzApplication;

import app.util.AppUtils;
import app.util2.AdLog;

/**
 * 保存SDK初始化状态，通过TTAdSdk获取TTAdManager实例
 */
public class TtAdSdkManager {

    private  static  volatile boolean sdkInitialized;

    private static TTAdConfig buildConfig(Context context, String appId){
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(AppUtils.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true) //允许sdk展示通知信息
                .allowShowPageWhenScreenLock(true) //在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType()
                .supportMultiProcess(false)
                .build();
    }

    private static void initIfNeeded(Context context, String appId) {
        // The app id of the first initialising call is the one kept; app ids passed to later get
        // calls are ignored.
        if (!sdkInitialized) {
            TTAdSdk.init(context, buildConfig(context, appId));
            AdLog.i("AggAd", "头条广告doInit:  "+appId);
            sdkInitialized = true;
        }
    }

    /**
     * 未初始化时先初始化SDK
     */
    public static TTAdManager get(String mAppId) {
        if (!sdkInitialized) {
            synchronized (TtAdSdkManager.class) {
                initIfNeeded(FzApplication.getInstance(),mAppId);
            }
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context,String mAppId){
        TTAdSdk.init(context, buildConfig(context, mAppId));
        sdkInitialized = true;
    }

}
