/*
 * Loads fallback ads from the SDK's own endpoints and turns them into MgcAdBean lists for an
 * IAdCallback. fetchDefaultVideo posts the channel ID as JSON and converts the returned "data"
 * object with AdViewAdConverter. fetchIntegralWallAds GETs a task list, maps its "data" array with
 * Gson and converts each task through convertIntegralTask into a video-style ad. pickAvailableAd
 * then chooses one ad from such a list, favouring ads whose app is not yet installed. Both
 * fetchers check connectivity first and report failures as int codes: -1 for network or empty
 * replies, -2 for a server code other than 200, 1004 when nothing usable came back, and -4 when
 * handling the reply throws.
 */
package ad.platform;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.be.bean.adview.AdViewAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.bean.mgc.VideoBean;
import com.mgc.leto.game.base.be.bean.mgc.VideoExt;
import com.mgc.leto.game.base.be.net.IAdCallback;
import com.mgc.leto.game.base.bean.BaseRequestBean;
import com.mgc.leto.game.base.bean.MgcIntegralTaskResultBean;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.NetUtil;
import com.mgc.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ad.mapping.AdViewAdConverter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultAdFetcher {

    /**
     * 获取缺省视频广告
     */
    public static void fetchDefaultVideo(final Context context, final IAdCallback adCallback) {
        try {
            if (!NetUtil.isConnected(context)) {
                LetoTrace.e("MGC_AD_DEFAULT", "Unable to connect to the network");
                if (adCallback != null) {
                    adCallback.onFail(-1, "Unable to connect to the network");
                }
                return;
            }
            String url = SdkApi.getDefaultVideo();
            // The request body is this bean serialized by Gson. Only app_id is set, to the channel
            // ID; every other field keeps the bean's defaults.
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setApp_id(BaseAppUtil.getChannelID(context));
            String dataJson = new Gson().toJson(baseRequestBean);
            // This call posts JSON through postMgcData instead of appending values to a query
            // string like the other fetchers.
            OkHttpUtil.postMgcData(url, dataJson, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (adCallback != null) {
                        // Transport errors report -1 with the raw IOException message, which may
                        // be null.
                        adCallback.onFail(-1, e.getMessage());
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
                        String resdata = response.body().string();
                        if (TextUtils.isEmpty(resdata)) {
                            if (adCallback != null) {
                                adCallback.onFail(-1, "response no data");
                            }
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(resdata);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // getJSONObject throws when "data" is missing or not an object, so
                            // that case reaches the catch as -4 instead of the no-data branch.
                            JSONObject adResultObj = jsonObject.getJSONObject("data");
                            if (adResultObj == null) {
                                if (adCallback != null) {
                                    adCallback.onFail(-1, "no data");
                                }
                                return;
                            }
                            AdViewAdResult adResult = new Gson().fromJson(adResultObj.toString(), new TypeToken<AdViewAdResult>() {
                            }.getType());
                            if (adResult != null) {
                                // The converter's list is passed straight to onSuccess; only
                                // adResult was checked, so the list's size is never examined.
                                List<MgcAdBean> adBeanList = AdViewAdConverter.convert(adResult);
                                if (adCallback != null) {
                                    adCallback.onSuccess(adBeanList);

                                }
                            } else {
                                if (adCallback != null) {
                                    adCallback.onFail(1004, "no suit ad");
                                }
                            }
                        } else {
                            if (adCallback != null) {
                                adCallback.onFail(-2, "获取缺省广告失败！");
                            }
                        }
                    } catch (Throwable e) {
                        // This also catches exceptions thrown by adCallback.onSuccess, which then
                        // produce a further onFail(-4).
                        e.printStackTrace();
                        if (adCallback != null) {
                            adCallback.onFail(-4, "未知异常");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Setup errors are printed only, and adCallback hears nothing.
            e.printStackTrace();
        }

    }

    /**
     * 获取积分墙广告
     */
    public static void fetchIntegralWallAds(final Context context, final IAdCallback adCallback) {
        try {
            if (!NetUtil.isConnected(context)) {
                LetoTrace.e("MGC_AD_DEFAULT", "Unable to connect to the network");
                if (adCallback != null) {
                    adCallback.onFail(-1, "Unable to connect to the network");
                }
                return;
            }
            // The task list is fetched with a GET whose channel and package values are appended
            // without encoding.
            String url = SdkApi.getIntegralWallTaskList() + "?open_token=YOUR_OPEN_TOKEN"
                    + "&channel_id=" + BaseAppUtil.getChannelID(context)
                    + "&packagename=" + context.getPackageName();
            OkHttpUtil.get(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (adCallback != null) {
                        adCallback.onFail(-1, e.getMessage());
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
                        String resdata = response.body().string();
                        if (TextUtils.isEmpty(resdata)) {
                            if (adCallback != null) {
                                adCallback.onFail(-1, "response no data");
                            }
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(resdata);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // An empty array is not a failure here. Gson yields an empty list, so
                            // onSuccess receives an empty adList.
                            JSONArray adArrayObj = jsonObject.getJSONArray("data");
                            if (adArrayObj == null) {
                                if (adCallback != null) {
                                    adCallback.onFail(1004, "no data");
                                }
                                return;
                            }
                            List<MgcIntegralTaskResultBean> array = new Gson().fromJson(adArrayObj.toString(), new TypeToken<List<MgcIntegralTaskResultBean>>() {
                            }.getType());
                            if (array != null) {
                                List<MgcAdBean> adList = new ArrayList<>();
                                // Tasks are converted in server order. If any conversion throws,
                                // for example on a null task or a null mAdType, the whole list is
                                // abandoned and -4 is reported.
                                for (MgcIntegralTaskResultBean resultBean : array) {
                                    MgcAdBean adBean = convertIntegralTask(resultBean);
                                    adList.add(adBean);
                                }
                                if (adCallback != null) {
                                    adCallback.onSuccess(adList);
                                }
                            } else {
                                if (adCallback != null) {
                                    adCallback.onFail(1004, "no suit ad");
                                }
                            }
                        } else {

                            if (adCallback != null) {
                                adCallback.onFail(-2, "获取广告失败！");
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps one integral-wall task onto an MgcAdBean with a filled VideoBean and VideoExt. The
     * task's icon, key and titles fill the ad, and its video URL, titles and button text fill the
     * video and end card. APP tasks become download ads (adActionType 2) with the download link in
     * alternateClickUrl and an empty clickUrl; any other type uses its jump URL for both click
     * fields. taskResultBean and its mAdType must be non-null.
     */
    public static MgcAdBean convertIntegralTask(MgcIntegralTaskResultBean taskResultBean) {
        MgcAdBean adBean = new MgcAdBean();
        adBean.adIcon = taskResultBean.mIconUrl;
        adBean.adIconUrl = taskResultBean.mIconUrl;
        adBean.adId = taskResultBean.mUniqueKey;
        adBean.adTitle = taskResultBean.mMainTitle;
        adBean.adSubtitle = taskResultBean.mSubTitle;
        adBean.adType = 5; //自定义 积分墙任务

        // The comparison ignores case, so "app" or "App" also produce a download ad.
        if (taskResultBean.mAdType.equalsIgnoreCase("APP")) {
            adBean.adActionType = 2;
            adBean.clickUrl = "";
            adBean.alternateClickUrl = taskResultBean.mDownloadUrl;
            adBean.dappName = taskResultBean.mSubTitle;
            // pickAvailableAd checks this package against installed apps. If it is empty, the ad
            // is skipped in the first pass and can only be chosen as the fallback.
            adBean.dappPkgName = taskResultBean.mPkgName;
        } else {
            adBean.clickUrl = taskResultBean.mJumpUrl;
            adBean.alternateClickUrl = adBean.clickUrl;
        }

        adBean.video = new VideoBean();
        adBean.video.xmltype = 2; //自定义

        // Media fields the task cannot supply are set to empty strings and zero sizes rather than
        // left null.
        adBean.video.vastxml = "";
        adBean.video.videourl = taskResultBean.mVideoUrl;
        adBean.video.iconurl = taskResultBean.mIconUrl;
        adBean.video.title = "";
        adBean.video.desc = "";
        adBean.video.duration = 0;
        adBean.video.width = 0;
        adBean.video.height = 0;

        adBean.video.ext = new VideoExt();

        adBean.video.ext.preimgurl = "";
        adBean.video.ext.endhtml = "";
        adBean.video.ext.endimgurl = "";
        adBean.video.ext.endiconurl = taskResultBean.mIconUrl;

        adBean.video.ext.endtitle = taskResultBean.mMainTitle;
        adBean.video.ext.enddesc = taskResultBean.mSubTitle;
        // The end-card button reuses alternateClickUrl, so it points at the download link for APP
        // tasks and at the jump URL otherwise. It must therefore be set after the branch above.
        adBean.video.ext.endbuttonurl = adBean.alternateClickUrl;
        adBean.video.ext.endbutton = taskResultBean.mBtnText;
        // Math.random() lies in [0,1), so the scaled value truncates to 0..9999 and endcomments
        // lands in 5000..14999. For example, 0.4321 gives 5000 + 4321 = 9321. The value differs on
        // each conversion.
        adBean.video.ext.endcomments = 5000 + (long) (Math.random() * 10000);
        adBean.video.ext.endrating = 5;

        return adBean;
    }

    /**
     * Scans in list order and returns the first qualifying ad. A download ad (adActionType 2)
     * qualifies only if its package name is non-empty and not installed; any other ad qualifies at
     * once. If nothing qualifies, the first ad is returned anyway, and null or empty input gives
     * null. Example: [download of an installed app, web ad] returns the web ad, while [download A
     * installed, download B installed] returns A.
     */
    public static MgcAdBean pickAvailableAd(Context context, List<MgcAdBean> adList) {

        if (adList == null || adList.size() == 0) {
            return null;
        }
        MgcAdBean adBean = null;
        for (MgcAdBean ad : adList) {
            if (ad.adActionType == 2) {
                String pkgName = ad.dappPkgName;

                // download ads are only picked when their app is known and not yet installed
                if (!TextUtils.isEmpty(pkgName) && !BaseAppUtil.isInstallApp(context, pkgName)) {
                    adBean = ad;
                    break;
                }
            } else {
                adBean = ad;
                break;
            }
        }
        if (adBean == null) {
            // The fallback means a non-empty list still yields its first ad, even a download ad
            // whose app is already installed.
            adBean = adList.get(0);
        }
        return adBean;
    }
}
