/*
 * Requests a rewarded-video ad by gathering device parameters and config ids into a sorted map,
 * posting it as JSON with OkHttpUtil.postMgcData, and mapping a reply whose code is 0 into
 * MgcAdBean lists via LightningAdMapper. Failures are reported through adCallback as -1 for
 * transport errors or empty replies, 1004 for non-zero codes or empty fills, and -4 for unexpected
 * exceptions.
 */
package ad.platform;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.lightningbox.LightningAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import ad.mapping.LightningAdMapper;
import okhttp3.Call;
import okhttp3.Response;

public class LightningAdLoader {

    /**
     * orientation is the router's dso argument, sent unchanged as the "orientation" field.
     */
    public static void loadVideo(final Context context, AdConfig adConfig, int orientation, final IAdCallback adCallback) {

        String url= SdkApi.getLightningBoxAd();
        // A TreeMap iterates its keys in sorted order, so Gson writes the JSON fields
        // alphabetically.
        TreeMap<String, Object> param = LightningAdMapper.getDeviceParams(context);
        // The channel id is read from the app at call time. app_key takes the config's app id, and
        // slot_id takes its video slot id.
        param.put("channel_id", BaseAppUtil.getChannelID(context));
        param.put("app_key", adConfig.getApp_id());
        param.put("slot_id", adConfig.getVideo_pos_id());
        param.put("slot_type", 3);
        param.put("orientation", orientation);

        // The map's JSON string is the only payload handed to postMgcData, and the callback below
        // checks the reply the same way the other loaders do.
        OkHttpUtil.postMgcData(url, new Gson().toJson(param) , new okhttp3.Callback() {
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
                    // An empty body stops here with -1 before parsing, since Gson returns null for
                    // empty input.
                    if (TextUtils.isEmpty(data)) {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "response no data");
                        }
                        return;
                    }

                    if (data != null) {
                        Gson gson = new Gson();
                        LightningAdResult ad = gson.fromJson(data, new TypeToken<LightningAdResult>(){}.getType());
                        if(ad.getCode() == 0) {
                            List<MgcAdBean> result = LightningAdMapper.toMgcAdBeans(ad);
                            // A code-0 reply that maps to no beans still fails, with code 1004.
                            if(result!= null && result.size() > 0) {
                                if(adCallback != null)
                                    adCallback.onSuccess(result);
                            } else {
                                if(adCallback != null)
                                    adCallback.onFail(1004, "暂无广告, 数据异常");
                            }
                        } else {
                            // A non-zero code becomes a 1004 failure with a message chosen by
                            // code. A code of 400 yields the "request parameters invalid" message,
                            // and any other value, such as 204, yields "no ad fill".
                            String msg;
                            if(ad.getCode() ==  400) {
                                msg="请求参数不合法";
                            } else {
                                msg="无广告填充";
                            }
                            if(adCallback != null) {
                                adCallback.onFail(1004, msg);
                            }
                        }
                    } else {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "no data");
                        }
                    }
                } catch (Throwable t) {
                    // Exceptions while reading, parsing or mapping are reported as -4 with an
                    // "unknown exception" message.
                    t.printStackTrace();
                    if (adCallback != null) {
                        adCallback.onFail(-4, "未知异常");
                    }
                }
            }
        });
    }
}
