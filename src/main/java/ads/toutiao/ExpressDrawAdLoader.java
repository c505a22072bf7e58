/*
 * Requests vertical draw-feed template ads from the ad SDK and passes the loaded list to the
 * caller's listener. The constructor gets the ad manager through TtAdSdkManager.get, which
 * initialises the SDK on first use, and creates one TTAdNative. Each loadExpressDrawAd call builds
 * a new AdSlot asking for 3 ads, with the template size in dp, and sends one request.
 */
package ads.toutiao;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fz.code.base.FzApplication;

import java.util.List;

/**
 * 先sdk初始化，然后创建竖屏Draw模板广告并加载
 */
public class ExpressDrawAdLoader {
    private static final String TAG = "TTExpressDrawFeedAdsUti";


    //使用SDK 前需要先创建TTAdNative
    private TTAdNative adNative;

    public ExpressDrawAdLoader(String mAppId) {
        adNative = TtAdSdkManager.get(mAppId).createAdNative(FzApplication.getInstance().getApplicationContext());
    }

    /**
     *
     * @param codeId 广告代码id
     * @param adWidth 广告宽
     * @param adHeight 广告高
     */
    public void loadExpressDrawAd(String codeId,float adWidth, float adHeight, ExpressDrawAdListener listener) {
        //step4:创建拉取个性模板广告的AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)                  //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(adWidth, adHeight) //期望个性化模板广告view的size,单位dp
                .setAdCount(3) //请求广告数量
                .build();
        //step5:请求广告，调用个性化模板广告请求接口，等待广告返回
        adNative.loadExpressDrawFeedAd(adSlot,new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Errors are forwarded unchanged, with the SDK's own code and message.
                listener.onError(code,message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAG, "onNativeExpressAdLoad: ");

                // A null or empty list is only logged, so for that request the listener receives
                // neither callback.
                if (ads != null && !ads.isEmpty()) {
                    listener.onNativeExpressAdLoad(ads);
                    return;
                }

                Log.d(TAG, "ad is null: ");
            }
        });
    }

    public interface ExpressDrawAdListener{
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
