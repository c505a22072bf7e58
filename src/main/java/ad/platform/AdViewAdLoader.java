/*
 * Builds GET requests for an ad network from the shared request parameters plus a slot id, ad type
 * and size, sends them through OkHttpUtil, and turns the JSON reply into MgcAdBean lists for the
 * caller. Banner and video loading differ only in the parameters they add. Both hand the map to
 * request, which chooses the User-Agent, makes the HTTP call and sends each success or failure
 * report. A reply counts as a fill only when its res field is 1 and the converter yields at least
 * one bean.
 */
package ad.platform;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.adview.AdViewAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import ad.mapping.AdViewAdConverter;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AdViewAdLoader {

    /**
     * Base endpoint; request appends the parameter map to it as query parameters.
     */
    private static String adViewUrl = "https://open.adview.cn/agent/openRequest.do";

    public static void loadBanner(Context context, AdConfig adConfig, final IAdCallback adCallback) {

        Map<String, String> params = AdViewAdConverter.buildRequestParams(context, adConfig.getApp_id(), "YOUR_ADVIEW_SECRET_KEY", adConfig.getPack());
        params.put("posId", adConfig.banner_pos_id);
        params.put("pt", "0");
        //图片宽高
        params.put("w", "320");
        params.put("h", "50");
        try {
            request(params, adCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadVideo(Context context, AdConfig adConfig, final IAdCallback adCallback) {

        Map<String, String> params = AdViewAdConverter.buildRequestParams(context, adConfig.getApp_id(), "YOUR_ADVIEW_SECRET_KEY", adConfig.getPack());
        params.put("posId", adConfig.getVideo_pos_id());
        params.put("pt", "5");
        //图片宽高
        params.put("w", "640");
        params.put("h", "360");
        params.put("cachetime", "10");
        try {
            request(params, adCallback);
        } catch (Exception e) {
            // A failure before the request goes out is reported as 1004, the same code used when
            // the server returns no suitable ad.
            e.printStackTrace();
            if (adCallback != null)
                adCallback.onFail(1004, "无合适广告");
        }
    }

    private static void request(final Map<String, String> params, final IAdCallback adCallback) {
        try
        {
            String url = OkHttpUtil.appendUrlParamsWithoutEncode(adViewUrl, params);

            Request request = null;
            String userua;
            // The device's stored User-Agent is used only when device info exists and that string
            // is non-empty. Otherwise the request keeps the client's default header.
            if (com.mgc.leto.game.base.http.SdkConstant.deviceBean != null && !TextUtils.isEmpty(com.mgc.leto.game.base.http.SdkConstant.deviceBean.getUserua())) {
                userua = com.mgc.leto.game.base.http.SdkConstant.deviceBean.getUserua();
                // addHeader appends rather than replaces, so removing the header first leaves a
                // single User-Agent value on the builder.
                request = new Request.Builder().get().url(url).removeHeader("User-Agent").addHeader("User-Agent", userua).build();
            } else {
                request = new Request.Builder().get().url(url).build();
            }
            OkHttpUtil.enqueue(request, new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {

                    if (adCallback != null) {
                        // Transport errors such as timeouts or refused connections arrive here and
                        // are passed on with code -1 and the exception message.
                        adCallback.onFail(-1, e.getMessage());
                    }

                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    try {
                        if (response != null && response.body() != null) {
                            // string() reads the whole body and can be called only once, so the
                            // text is kept in data for parsing.
                            String data = response.body().string();
                            if (data != null)
                            {
                                Gson gson = new Gson();

                                AdViewAdResult ad = gson.fromJson(data, new TypeToken<AdViewAdResult>() {
                                }.getType());
                                // A res of 1 marks a fill. Any other value is reported as code
                                // 1004 with the "no suitable ad" message.
                                if (ad.res == 1) {
                                    List<MgcAdBean> result = AdViewAdConverter.toMgcAdBeans(ad);
                                    // A fill that converts to null or an empty list is treated as
                                    // a data error, so onSuccess always receives at least one
                                    // bean.
                                    if (result != null && result.size() > 0) {
                                        if (adCallback != null) {
                                            adCallback.onSuccess(result);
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
                        } else {
                            if (adCallback != null) {
                                adCallback.onFail(-1, "response is null");
                            }
                        }
                    } catch (Throwable t) {
                        // Parse errors land here, including a reply that is not valid JSON or that
                        // decodes to null and then fails at the res check. They are reported with
                        // code -1 and the throwable's message.
                        t.printStackTrace();
                        if (adCallback != null) {
                            adCallback.onFail(-1, t.getMessage());
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Catches errors raised while building the URL or request, or while enqueueing, so a
            // bad parameter map still reaches the callback as a -1 failure.
            e.printStackTrace();
            if (adCallback != null)
                adCallback.onFail(-1, e.getMessage());
        }
    }
}
