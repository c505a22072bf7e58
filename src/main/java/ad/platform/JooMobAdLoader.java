/*
 * Requests video and banner ads from one network by posting the device parameters plus slot fields
 * as a JSON string in a form field named "data". The reply is mapped into MgcAdBean lists with
 * JooMobParams. Both methods follow the same path: build the map, choose the User-Agent, enqueue
 * the request, then sort the reply into success or a coded failure. They differ in the URL, which
 * config slot id goes into "appid", the "slotid" label, the dso value and the flag passed to
 * toMgcAdBeans.
 */
package ad.platform;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.LetoCore;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.joomob.JooMobAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.http.SdkConstant;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import ad.mapping.JooMobParams;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class JooMobAdLoader {

    /**
     * Endpoint used only by loadBanner; loadVideo takes its URL from SdkApi.
     */
    private static String joomobUrl = "https://api.joomob.com/phone/agent.php";

    /**
     * dso is sent unchanged as the request's "dso" field, and the router passes its own dso
     * argument straight through.
     */
    public static void loadVideo(final Context context, AdConfig adConfig, int dso, final IAdCallback adCallback) {

        String url=SdkApi.getJooMobAd();
        Map<String, Object> param = JooMobParams.getDeviceParams(context);
        // The config's video slot id, not its app id, goes into the "appid" key, while "slotid"
        // carries a fixed label naming the ad type.
        param.put("appid", adConfig.getVideo_pos_id());
        param.put("slotid", "video");
        param.put("dso", dso);

        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        // Gson serializes the map, which is sent as the single form field "data", so the body is
        // form-encoded with JSON inside.
        requestBodyBuilder.add("data", new Gson().toJson(param));
        FormBody requestBody = requestBodyBuilder.build();

        Request request;
        // When device info exists, the User-Agent becomes the device string plus the SDK version,
        // a fixed framework tag and the channel id. It is sent under the lowercase name
        // "user-agent", which HTTP treats the same as any other casing.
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
                // Transport failures are reported with code -1 and the IOException message.
                if (adCallback != null) {
                    adCallback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (response == null || response.body() == null){
                        if (adCallback != null) {
                            adCallback.onFail(-1, "server response is null");
                        }
                        return;
                    }
                    // string() consumes the body and may be read only once. An empty result stops
                    // below with -1, which also keeps Gson from returning null for empty input.
                    String data = response.body().string();
                    if (TextUtils.isEmpty(data)) {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "response no data");
                        }
                        return;
                    }

                    if (data != null) {
                        Gson gson = new Gson();
                        JooMobAdResult ad = gson.fromJson(data, new TypeToken<JooMobAdResult>(){}.getType());
                        // Here a res of 0 means success. Any other value passes the server's own
                        // msg through with code 1004, so res 1 with msg "no ad" gives onFail(1004,
                        // "no ad").
                        if(ad.getRes() == 0) {
                            // The video path passes true to the mapper where the banner path
                            // passes false.
                            List<MgcAdBean> result = JooMobParams.toMgcAdBeans(context, ad,true);
                            // A successful reply that maps to no beans is still a failure,
                            // reported as 1004 with the "no ads for now, data abnormal" message.
                            if(result!= null && result.size() > 0) {
                                if(adCallback != null)
                                    adCallback.onSuccess(result);
                            } else {
                                if(adCallback != null)
                                    adCallback.onFail(1004, "暂无广告, 数据异常");
                            }
                        } else {
                            if(adCallback != null) {
                                adCallback.onFail(1004, ad.getMsg());
                            }
                        }
                    } else {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "no data");
                        }
                    }
                } catch (Throwable t) {
                    // Unexpected exceptions from reading, parsing or mapping are reported as -4
                    // with an "unknown exception" message.
                    t.printStackTrace();
                    if (adCallback != null) {
                        adCallback.onFail(-4, "未知异常");
                    }
                }
            }
        });
    }

    /**
     * Same flow as loadVideo, but it posts to joomobUrl, puts the banner slot id in "appid",
     * labels the slot "banner" and always sends dso 0.
     */
    public static void loadBanner(final Context context, AdConfig adConfig, final IAdCallback adCallback) {

        String url=joomobUrl;
        Map<String, Object> param = JooMobParams.getDeviceParams(context);
        param.put("appid", adConfig.getBanner_pos_id());
        param.put("slotid", "banner");
        param.put("dso", 0);

        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("data", new Gson().toJson(param));
        FormBody requestBody = requestBodyBuilder.build();

        Request request;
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
                    if (response == null || response.body() == null){
                        if (adCallback != null) {
                            adCallback.onFail(-1, "server response is null");
                        }
                        return;
                    }
                    String data = response.body().string();
                    if (TextUtils.isEmpty(data)) {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "response no data");
                        }
                        return;
                    }

                    if (data != null) {
                        Gson gson = new Gson();
                        JooMobAdResult ad = gson.fromJson(data, new TypeToken<JooMobAdResult>(){}.getType());
                        if(ad.getRes() == 0) {
                            // The mapper gets false here where loadVideo passes true. The res,
                            // empty-result and exception handling match loadVideo.
                            List<MgcAdBean> result = JooMobParams.toMgcAdBeans(context, ad,false);
                            if(result!= null && result.size() > 0) {
                                if(adCallback != null)
                                    adCallback.onSuccess(result);
                            } else {
                                if(adCallback != null)
                                    adCallback.onFail(1004, "暂无广告, 数据异常");
                            }
                        } else {
                            if(adCallback != null) {
                                adCallback.onFail(1004, ad.getMsg());
                            }
                        }
                    } else {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "no data");
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    if (adCallback != null) {
                        adCallback.onFail(-4, "未知异常");
                    }
                }
            }
        });
    }
}
