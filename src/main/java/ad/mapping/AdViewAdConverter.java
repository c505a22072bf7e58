package ad.mapping;

import android.content.Context;
import android.text.TextUtils;

import com.mgc.leto.game.base.be.bean.adview.AdViewAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.bean.mgc.VideoBean;
import com.mgc.leto.game.base.be.bean.mgc.VideoExt;
import com.mgc.leto.game.base.utils.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds AdView requests and reads AdView answers (also the form of the SDK's default video ads)
 * into the common MgcAdBean form.
 */
public class AdViewAdConverter {

    /**
     * The query of an AdView request: the device facts, the app id and package, the time and a
     * token of them signed with the secret key. Values are URL-encoded, because the request
     * appends them as they are.
     */
    public static Map<String, String> buildRequestParams(Context context, String appId, String secretKey, String pack) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : LightningAdMapper.getDeviceParams(context).entrySet()) {
            params.put(entry.getKey(), encode(String.valueOf(entry.getValue())));
        }
        if (TextUtils.isEmpty(pack)) {
            pack = context.getPackageName();
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("appid", encode(appId));
        params.put("pack", encode(pack));
        params.put("time", time);
        params.put("token", MD5.md5(appId + pack + time + secretKey));
        return params;
    }

    /** One bean per ad of the answer, in order; an answer without ads gives an empty list. */
    public static List<MgcAdBean> toMgcAdBeans(AdViewAdResult result) {
        return toMgcAdBeans(result.ad);
    }

    public static List<MgcAdBean> convert(AdViewAdResult result) {
        return toMgcAdBeans(result);
    }

    static List<MgcAdBean> toMgcAdBeans(List<AdViewAdResult.Ad> ads) {
        List<MgcAdBean> beans = new ArrayList<>();
        if (ads != null) {
            for (AdViewAdResult.Ad ad : ads) {
                beans.add(toMgcAdBean(ad));
            }
        }
        return beans;
    }

    /** An ad with a video becomes a video ad (type 5) whose end screen leads where a click does. */
    static MgcAdBean toMgcAdBean(AdViewAdResult.Ad ad) {
        MgcAdBean bean = new MgcAdBean();
        bean.adId = ad.adid;
        bean.adTitle = ad.title;
        bean.adSubtitle = ad.desc;
        bean.adIcon = ad.icon;
        bean.adIconUrl = ad.icon;
        if (ad.img != null) {
            bean.adPictureUrls.addAll(ad.img);
        }
        bean.adActionType = ad.act == 2 ? 2 : 1;
        bean.alternateClickUrl = ad.url;
        bean.deeplinkUrl = ad.deeplink;
        bean.dappPkgName = ad.pkg;
        bean.dappName = ad.appname;
        bean.dappSize = ad.size;
        if (ad.show != null) {
            bean.exposeReportUrls.put("0", ad.show);
        }
        if (ad.click != null) {
            bean.clickReportUrls.addAll(ad.click);
        }
        if (!TextUtils.isEmpty(ad.video)) {
            bean.adType = 5;
            bean.video = new VideoBean();
            bean.video.videourl = ad.video;
            bean.video.duration = ad.duration;
            bean.video.title = ad.title;
            bean.video.desc = ad.desc;
            bean.video.iconurl = ad.icon;
            bean.video.ext = new VideoExt();
            bean.video.ext.endtitle = ad.title;
            bean.video.ext.enddesc = ad.desc;
            bean.video.ext.endiconurl = ad.icon;
            bean.video.ext.endbuttonurl = ad.url;
        }
        return bean;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
