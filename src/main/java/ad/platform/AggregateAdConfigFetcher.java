/*
 * Fetches the aggregate ad policy for the current app and user and hands it to an
 * AggregateAdConfigCallback. fetchAggregateConfig checks connectivity and builds a GET URL from
 * the channel ID, package name, user ID and SDK versions. The HTTP callback then reads the JSON
 * envelope and maps its "data" object with Gson into a MgcAdNewPolicy. Outcomes go back through
 * the callback as onSuccess with the policy or onFail with a string code: "-1" for no network,
 * transport errors or empty data, "-2" for a server code other than 200, and "-4" for anything
 * thrown while handling the reply.
 */
package ad.platform;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.LetoCore;
import com.mgc.leto.game.base.be.bean.MgcAdNewPolicy;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.NetUtil;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AggregateAdConfigFetcher {

    /**
     * Returns at once, and the result arrives later through callback. A null callback is allowed:
     * the request is still sent, but its outcome is dropped.
     */
    public static void fetchAggregateConfig(final Context context, final AggregateAdConfigCallback callback) {
        try {
            if (!NetUtil.isConnected(context)) {
                LetoTrace.w("MGC_AD_CONFIG", "Unable to connect to the network");
                if (callback != null) {
                    callback.onFail("-1", "Unable to connect to the network");
                }
                return;
            }
            // Query values are concatenated without URL encoding, so a value containing & or =
            // would alter the query. For example, package com.example.game yields
            // &packagename=com.example.game.
            String url = SdkApi.getAdSettingInfoByMobile() + "?open_token=YOUR_OPEN_TOKEN" + "&app_id=" + BaseAppUtil.getChannelID(context)
                    + "&packagename=" + context.getPackageName()
                    + "&mobile=" + LoginManager.getUserId(context)
                    + "&leto_version=" + LetoCore.getVersion() + "&framework_version=" + LetoCore.getFrameworkVersion();
            OkHttpUtil.get(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail("-1", "获取聚合广告配置错误：" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response == null || response.body() == null) {
                            if (callback != null) {
                                callback.onFail("-1", "server response is null");
                            }
                            return;
                        }
                        // OkHttp's ResponseBody.string() reads and consumes the whole body, so it
                        // can only be read once; every later step works on resdata.
                        String resdata = response.body().string();
                        if (TextUtils.isEmpty(resdata)) {
                            if (callback != null) {
                                callback.onFail("-1", "response no data");
                            }
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(resdata);
                        // getInt throws when "code" is missing or not numeric. That throw, and any
                        // malformed JSON, falls through to the Throwable catch and is reported as
                        // "-4".
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // org.json's getJSONObject throws rather than returning null when
                            // "data" is absent or not an object, so that case also ends as "-4".
                            // An empty object {} is reported as "-1" no data.
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data == null || data.length() == 0) {
                                if (callback != null) {
                                    callback.onFail("-1", "no data");
                                }
                                return;
                            }

                            // The anonymous TypeToken subclass carries the target type to Gson.
                            // The data object is turned back into a string so Gson can parse it.
                            MgcAdNewPolicy mgcAdNewPolicy = new Gson().fromJson(data.toString(), new TypeToken<MgcAdNewPolicy>() {
                            }.getType());
                            if (mgcAdNewPolicy != null) {
                                LetoTrace.d("AdConfig", "获取聚合广告配置: " + new Gson().toJson(mgcAdNewPolicy));
                                if (callback != null) {
                                    callback.onSuccess(mgcAdNewPolicy);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail("-1", "no data");
                                    return;
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail("-2", "获取聚合广告配置失败！");
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        // This catch also receives exceptions thrown from callback.onSuccess, so a
                        // failing success handler is followed by onFail("-4").
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail("-4", "未知异常");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or starting the request, such as a null context,
            // are only printed; the callback is not told.
            e.printStackTrace();
        }
    }


    /**
     * onFail's code is a string here, unlike the int codes that IAdCallback receives from the ad
     * fetchers.
     */
    public interface AggregateAdConfigCallback {
        void onSuccess(MgcAdNewPolicy mgcAdNewPolicy);

        void onFail(String code, String message);
    }
}
