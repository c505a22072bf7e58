/*
 * Fetches the list of bidding ad policies for this channel and package and delivers it through a
 * BiddingAdConfigCallback. fetchBiddingConfig checks connectivity and builds a GET URL from the
 * channel ID, package name and SDK versions. In the HTTP callback it reads the JSON envelope,
 * takes its "data" array and maps it with Gson into MgcBiddingAdPolicy objects. Failures come back
 * as string codes: "-1" for no network, transport errors, empty bodies or an empty array, "-2"
 * when the server code is not 200, and "-4" when handling the reply throws.
 */
package ad.platform;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.LetoCore;
import com.mgc.leto.game.base.be.bean.MgcBiddingAdPolicy;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.NetUtil;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BiddingAdConfigFetcher {

    /**
     * Returns as soon as the request is handed off. A null callback is accepted and silences every
     * outcome.
     */
    public static void fetchBiddingConfig(final Context context, final BiddingAdConfigCallback callback) {
        try {
            if (!NetUtil.isConnected(context)) {
                LetoTrace.w("MGC_AD_CONFIG", "Unable to connect to the network");
                if (callback != null) {
                    callback.onFail("-1", "Unable to connect to the network");
                }
                return;
            }
            // Unlike the aggregate request, this one sends channel_id instead of app_id and
            // carries no user identifier. Values are appended without encoding.
            String url = SdkApi.getbiddingadsettinginfo() + "?open_token=YOUR_OPEN_TOKEN" + "&channel_id=" + BaseAppUtil.getChannelID(context)
                    + "&packagename=" + context.getPackageName() + "&leto_version=" + LetoCore.getVersion()
                    + "&framework_version=" + LetoCore.getFrameworkVersion();
            OkHttpUtil.get(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail("-1", "获取竞价配置错误：" + e.getMessage());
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
                        // string() consumes the body, so it is read into resdata exactly once.
                        String resdata = response.body().string();
                        if (TextUtils.isEmpty(resdata)) {
                            if (callback != null) {
                                callback.onFail("-1", "response no data");
                            }
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(resdata);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // getJSONArray throws when "data" is missing or is an object instead
                            // of an array, which ends as "-4". An empty array [] is reported as
                            // "-1" no data.
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data == null || data.length() == 0) {
                                if (callback != null) {
                                    callback.onFail("-1", "no data");
                                }
                                return;
                            }

                            // The TypeToken keeps the List element type past erasure, so Gson
                            // builds MgcBiddingAdPolicy instances rather than maps. List order
                            // follows the server's array.
                            List<MgcBiddingAdPolicy> mgcBiddingAdPolicys = new Gson().fromJson(data.toString(), new TypeToken<List<MgcBiddingAdPolicy>>() {
                            }.getType());
                            if (mgcBiddingAdPolicys != null) {
                                LetoTrace.d("AdConfig", "获取竞价配置: " + new Gson().toJson(mgcBiddingAdPolicys));
                                if (callback != null) {
                                    callback.onSuccess(mgcBiddingAdPolicys);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail("-1", "no data");
                                    return;
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail("-2", "获取竞价配置失败！");
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        // Exceptions thrown from callback.onSuccess also land here and are
                        // reported a second time as onFail("-4").
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail("-4", "未知异常");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Setup failures, such as a null context, are printed and then passed to onFail with
            // "-1" and the exception message, which may be null. This differs from the aggregate
            // fetcher, which only prints them.
            e.printStackTrace();
            if (callback != null) {
            callback.onFail("-1", e.getMessage());
        }
        }
    }


    public interface BiddingAdConfigCallback {
        /**
         * When this is called, policies holds at least one entry, because an empty array is turned
         * into onFail first.
         */
        void onSuccess(List<MgcBiddingAdPolicy> policies);

        void onFail(String code, String message);
    }
}
