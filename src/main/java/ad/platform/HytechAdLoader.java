/*
 * Loads a rewarded-video ad by posting the device parameters, app id and video slot id as one JSON
 * string in a form field named "data". A successful reply is mapped into MgcAdBean lists through
 * HytechParams. The request is sent with OkHttpUtil.enqueue, and outcomes from transport error to
 * empty fill are reported through adCallback with a numeric code.
 */
package ad.platform;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.LetoCore;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.hytech.HytechAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.http.SdkConstant;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import ad.mapping.HytechParams;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HytechAdLoader {

    private static String hytechUrl = "https://api.hyrainbow.com/api/v1";
    public static void loadAd(final Context context, AdConfig adConfig, final IAdCallback adCallback) {
        String url = SdkApi.getHytechAd();
        // Device fields come from HytechParams, and the ad-specific keys are added to the same map
        // so all of them serialize into one JSON object.
        HashMap<String, Object> param = HytechParams.getDeviceParams(context);
        param.put("appid", adConfig.getApp_id());
        param.put("pos_id", adConfig.getVideo_pos_id());

        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        // The whole parameter map becomes a single form field, so the server receives form-encoded
        // data whose one value is JSON, not a JSON body.
        requestBodyBuilder.add("data", new Gson().toJson(param));
        FormBody requestBody = requestBodyBuilder.build();

        Request request;
        // With device info present, the User-Agent is the device's string followed by the SDK
        // version, a fixed framework tag and the channel id. Without device info the client's
        // default is used.
        if (null != SdkConstant.deviceBean) {
            String userAgent = SdkConstant.deviceBean.getUserua() + "  mgcsdk/" + LetoCore.getVersion() + " mgcframework/3.3.1"
                    + " channel/" + SdkConstant.MGC_APPID;
            request = new Request.Builder().post(requestBody).addHeader("user-agent", userAgent).url(url).build();
        } else {
            request = new Request.Builder().post(requestBody).url(url).build();
        }

        OkHttpUtil.enqueue(request, new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (adCallback != null) {
                    adCallback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A reply without a body stops here with code -1 before anything is read.
                    if (response == null || response.body() == null){
                        if (adCallback != null) {
                            adCallback.onFail(-1, "server response is null");
                        }
                        return;
                    }
                    String data = response.body().string();
                    // An empty body is rejected before parsing, because Gson returns null for
                    // empty input and the isSuccess call below would then fail.
                    if (TextUtils.isEmpty(data)) {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "response no data");
                        }
                        return;
                    }

                    if (data != null) {
                        Gson gson = new Gson();
                        HytechAdResult ad = gson.fromJson(data, new TypeToken<HytechAdResult>(){}.getType());
                        // Success is decided by the result object's own isSuccess. A failed reply
                        // is reported as 1004 with a fixed "no suitable ad" message, not the
                        // server's text.
                        if(ad.isSuccess()) {
                            List<MgcAdBean> result = HytechParams.toMgcAdBeans(context, ad);
                            if(result!= null && result.size() > 0) {
                                if(adCallback != null)
                                    adCallback.onSuccess(result);
                            } else {
                                if(adCallback != null)
                                    adCallback.onFail(1004, "暂无广告, 数据异常");
                            }
                        } else {
                            if(adCallback != null) {
                                adCallback.onFail(1004, "无合适广告");
                            }
                        }
                    } else {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "no data");
                        }
                    }
                } catch (Throwable t) {
                    // Any unexpected exception while reading, parsing or mapping is reported as -4
                    // with an "unknown exception" message, which callers can tell apart from
                    // transport failures coded -1.
                    t.printStackTrace();
                    if (adCallback != null) {
                        adCallback.onFail(-4, "未知异常");
                    }
                }
            }
        });
    }
}
