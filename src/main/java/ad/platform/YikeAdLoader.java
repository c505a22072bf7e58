package ad.platform;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.adview.AdViewAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import ad.mapping.AdViewAdConverter;
import ad.mapping.LightningAdMapper;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads Yike ads: the device parameters with app id, slot id and slot type go out as JSON; the
 * answer comes in AdView's form, with res 1 meaning ads came back.
 */
public class YikeAdLoader {

    public static void loadBanner(Context context, AdConfig adConfig, IAdCallback adCallback) {
        request(context, adConfig, adConfig.getBanner_pos_id(), "banner", adCallback);
    }

    public static void loadVideo(Context context, AdConfig adConfig, IAdCallback adCallback) {
        request(context, adConfig, adConfig.getVideo_pos_id(), "video", adCallback);
    }

    private static void request(Context context, AdConfig adConfig, String posId, String slotType, final IAdCallback adCallback) {
        TreeMap<String, Object> param = LightningAdMapper.getDeviceParams(context);
        param.put("app_id", adConfig.getApp_id());
        param.put("pos_id", posId);
        param.put("slot_type", slotType);
        OkHttpUtil.postMgcData(SdkApi.getYikeAd(), new Gson().toJson(param), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (adCallback != null) {
                    adCallback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String data = response.body() == null ? null : response.body().string();
                    if (TextUtils.isEmpty(data)) {
                        if (adCallback != null) {
                            adCallback.onFail(-1, "response no data");
                        }
                        return;
                    }
                    AdViewAdResult ad = new Gson().fromJson(data, AdViewAdResult.class);
                    List<MgcAdBean> result = ad.res == 1 ? AdViewAdConverter.toMgcAdBeans(ad) : null;
                    if (adCallback != null) {
                        if (result != null && result.size() > 0) {
                            adCallback.onSuccess(result);
                        } else {
                            adCallback.onFail(1004, "无合适广告");
                        }
                    }
                } catch (Throwable t) {
                    if (adCallback != null) {
                        adCallback.onFail(-4, "未知异常");
                    }
                }
            }
        });
    }
}
