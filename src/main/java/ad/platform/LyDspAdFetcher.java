/*
 * Requests video ads from the endpoint in videoGetUrl and converts the reply into MgcAdBean lists
 * for an IAdCallback. loadLyDspAds takes a device request from LyDspAdMapper.buildAdRequest and
 * attaches app info from the AdConfig: app ID, position ID and floor price. It serializes the
 * request to JSON, Base64- and URL-encodes it, and posts it as the form field "json". The response
 * body is parsed whole into LyDspAdResult and, on code 200, mapped back through
 * LyDspAdMapper.toMgcAdBeans. Unlike the other fetchers, it runs no connectivity check before
 * sending.
 */
package ad.platform;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.lydsp.LyDspAdRequest;
import com.mgc.leto.game.base.be.bean.lydsp.LyDspAdResult;
import com.mgc.leto.game.base.be.bean.lydsp.LyDspAppInfo;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.Base64Util;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import ad.mapping.LyDspAdMapper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：利用里扬DSP请求广告<br></br>
 *
 */
public class LyDspAdFetcher {
    /**
     * This is the endpoint every request in this class posts to; it is read into url on each call.
     */
    private static String videoGetUrl = "http://api.liyanmobi.com:808/video/get";

    /**
     * 接入里扬
     */
    public static void loadLyDspAds(final Context context, final AdConfig adData, final IAdCallback adCallback) {
        // Request building sits outside any try. A null adData, or an exception from the mapper,
        // therefore propagates to the caller instead of reaching adCallback.
        String url = videoGetUrl;
        LyDspAdRequest adBidRequest = LyDspAdMapper.buildAdRequest(context);

        LyDspAppInfo appInfo = new LyDspAppInfo();
        appInfo.app_id = adData.app_id;
        // The app version sent is this fixed string, not a value read from the host app.
        appInfo.app_version = "1.18";
        // The vertical position ID wins when it is set. For example, video_pos_id "" with a
        // horizontal ID "h1" sends "h1"; if both are empty, the empty value is sent.
        String pos_id = TextUtils.isEmpty(adData.getVideo_pos_id())?adData.getVideo_horizontal_pos_id():adData.getVideo_pos_id();
        appInfo.ad_type_id = pos_id;
        // The AdConfig's eCPM price is sent as the floor price of the request.
        appInfo.floor_price = adData.getEcpmPrice();
        adBidRequest.setApp_info(appInfo);
        String jsonValue = new Gson().toJson(adBidRequest);
        // The JSON is Base64-encoded and then URL-encoded as UTF-8. If URL encoding throws, the
        // plain Base64 text is sent instead.
        String encondJsonValue = Base64Util.encode(jsonValue);
        try {
            encondJsonValue = URLEncoder.encode(encondJsonValue, Charset.forName("UTF-8").name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        FormBody.Builder formBodybuilder = new FormBody.Builder();
        // FormBody.Builder.add applies its own form encoding on top of the already URL-encoded
        // value, so the field is encoded twice on the wire.
        formBodybuilder.add("json", encondJsonValue);
        FormBody requestBody = formBodybuilder.build();
        Request.Builder setUrlRequest = new Request.Builder();
        setUrlRequest.addHeader("Content-Type", "application/x-www-form-urlencoded");
        setUrlRequest.url(url).post(requestBody);
        Request request = setUrlRequest.build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (adCallback != null) {
                    adCallback.onFail(-1, "获取配置错误：" + e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response == null || response.body() == null) {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "server response is null");
                        }
                        return;
                    }
                    // The body is consumed here and parsed directly as the result object, not read
                    // out of a "data" field as the SDK endpoints are.
                    String resdata = response.body().string();
                    if (TextUtils.isEmpty(resdata)) {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "response no data");
                        }
                        return;
                    }
                    try {
                        LetoTrace.d("LetoAd", "limobi: " + resdata);
                        if (resdata != null) {
                            LyDspAdResult adResult = new Gson().fromJson(resdata, new TypeToken<LyDspAdResult>() {
                            }.getType());
                            // Any result code other than 200 is reported as 1004, not the -2 used
                            // by the other fetchers.
                            if (adResult.getCode() == 200){
                                List<MgcAdBean> adBeanList = LyDspAdMapper.toMgcAdBeans(context,adResult);
                                // A null or empty list from the mapper counts as no ad and goes to
                                // onFail(1004).
                                if (adBeanList != null && adBeanList.size() > 0){
                                    if (adCallback != null) {
                                        adCallback.onSuccess(adBeanList);
                                    }
                                } else {
                                    if (adCallback != null) {
                                        adCallback.onFail(1004, "暂无广告, 数据异常");
                                    }
                                }
                            } else {
                                if (adCallback != null) {
                                    adCallback.onFail(1004, "无合适广告");
                                }
                            }
                        } else {
                            if (adCallback != null) {
                                adCallback.onFail(-1, "no data");
                            }
                        }
                    } catch (Throwable e) {
                        // The inner catch covers JSON parsing, a null result, mapping and any
                        // exception thrown by onSuccess, all reported as -1. The outer catch only
                        // sees failures from reading the body, reported as -4.
                        e.printStackTrace();
                        if (adCallback != null) {
                            adCallback.onFail(-1, "广告数据异常");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (adCallback != null) {
                        adCallback.onFail(-4, "未知异常");
                    }
                }
            }
        });
    }
}
