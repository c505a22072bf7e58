/*
 * Builds a LyDsp ad request from local device and network details and converts a LyDspAdResult
 * into the MgcAdBean form used elsewhere. buildAdRequest fills a device-info and a network-info
 * object and relies on getConnectionTypeCode for the numeric network type. toMgcAdBeans reads only
 * the first ad of a result, fills text, click, tracker and video fields, and supplies fixed values
 * where the source has no counterpart.
 */
package ad.mapping;

import android.content.Context;
import android.text.TextUtils;

import com.mgc.leto.game.base.be.bean.lydsp.LyDspAdRequest;
import com.mgc.leto.game.base.be.bean.lydsp.LyDspAdResult;
import com.mgc.leto.game.base.be.bean.lydsp.LyDspDeviceInfo;
import com.mgc.leto.game.base.be.bean.lydsp.LyDspNetworkInfo;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.bean.mgc.VideoBean;
import com.mgc.leto.game.base.be.bean.mgc.VideoExt;
import com.mgc.leto.game.base.utils.DeviceInfo;
import com.mgc.leto.game.base.utils.MacUtil;
import com.mgc.leto.game.base.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class LyDspAdMapper {
    public static int getConnectionTypeCode(Context context) {
        // The network type word maps to a code: "wifi" gives 100, "2g" through "5g" give 2 through
        // 5, and anything else, including null, gives 0.
        String netWorkType = NetUtil.getNetworkType(context);
        if ("wifi".equals(netWorkType)) {
            return 100;
        } else if ("2g".equals(netWorkType)) {
            return 2;
        } else if ("3g".equals(netWorkType)) {
            return 3;
        } else if ("4g".equals(netWorkType)) {
            return 4;
        } else if ("5g".equals(netWorkType)) {
            return 5;
        }
        return 0;
    }

    public static LyDspAdRequest buildAdRequest(Context context) {
        LyDspAdRequest adRequest = new LyDspAdRequest();

        LyDspDeviceInfo deviceInfo = new LyDspDeviceInfo();
        deviceInfo.setImei(DeviceInfo.getIMEI(context));
        deviceInfo.setImsi(DeviceInfo.getIMSI(context));
        deviceInfo.setAndroid_id(DeviceInfo.getAndroidID(context));
        deviceInfo.setMac(MacUtil.getMacAddress(context));
        // Device type is fixed at 1 for every request, unlike LightningAdMapper, which
        // distinguishes tablets.
        deviceInfo.setDevice_type(1);
        deviceInfo.setOs(DeviceInfo.SdkLevel());
        deviceInfo.setOs_version(DeviceInfo.SdkRelease());
        deviceInfo.setVendor(DeviceInfo.getCarrier());
        deviceInfo.setModel(DeviceInfo.getPhoneModel());
        // Screen size is width and height joined by "x"; for example 1080 and 1920 give
        // "1080x1920".
        deviceInfo.setScreen_size(String.format("%sx%s", DeviceInfo.getPhoneWidth(context), DeviceInfo.getPhoneHeight(context)));
        adRequest.setDevice_info(deviceInfo);

        LyDspNetworkInfo networkInfo = new LyDspNetworkInfo();
        networkInfo.setUa(DeviceInfo.getUserAgent(context));
        networkInfo.setConnetion_type(getConnectionTypeCode(context));
        adRequest.setNetwork_info(networkInfo);
        return adRequest;
    }

    public static List<MgcAdBean> toMgcAdBeans(Context context, LyDspAdResult rawData){
        // A null result or an empty ad list yields an empty list rather than null, so callers can
        // iterate without checks.
        List<MgcAdBean> res = new ArrayList<>();
        if (rawData == null) {
            return res;
        }
        List<LyDspAdResult.AdBean> adBeanList = rawData.getAdBean();
        if (adBeanList == null || adBeanList.isEmpty()) {
            return res;
        }

        // Only the first ad is converted, so the returned list never holds more than one bean.
        LyDspAdResult.AdBean bean = adBeanList.get(0);
        MgcAdBean mgcAdBean = new MgcAdBean();
        // 广告logo
        mgcAdBean.adLogo = "";
        // 应用icon
        mgcAdBean.dappIconUrl = "";
        // 广告位id
        mgcAdBean.posId = "";
        // 广告动作类型
        if ("download".equalsIgnoreCase(bean.getInteraction_type())) {
            mgcAdBean.adActionType = 2;
        } else {
            mgcAdBean.adActionType = 1;
        }
        // 广告文字内容
        mgcAdBean.adTextContent = bean.getDescription();
        // 广告副标题
        mgcAdBean.adSubtitle = "";
        // 广告标题
        mgcAdBean.adTitle = bean.getTitle();
        // 广告icon
        mgcAdBean.adIcon = bean.getIcon_url();
        // 广告动作
        mgcAdBean.adActionIconUrl = "";
        // 广告id
        mgcAdBean.adId = "";
        // 默认广告点击URL
        mgcAdBean.alternateClickUrl = bean.getClick_url();
        // 广告类型
        String adType = bean.getAd_type();
        // A null ad type becomes "" so the switch cannot throw; only the exact, case-sensitive
        // "video" gives type 5, and every other value gives 12.
        switch (adType == null ? "" : adType) {
            case "video":
                mgcAdBean.adType = 5;
                break;
            default:
                mgcAdBean.adType = 12;
        }
        // 广告点击URL
        mgcAdBean.clickUrl = bean.getClick_url();
        // 广告图片
        mgcAdBean.adIconUrl = "";
        // 广告图片列表
        mgcAdBean.adPictureUrls = new ArrayList<>();
        // The picture list starts empty and gets the image URL only when it is non-empty, so an ad
        // without an image has an empty list rather than a list holding an empty entry.
        if (!TextUtils.isEmpty(bean.getImage_url())) {
            mgcAdBean.adPictureUrls.add(bean.getImage_url());
        }
        // 广告html内容
        mgcAdBean.adHtmlContent = "";
        // 应用文件大小
        mgcAdBean.dappSize = bean.getSize();
        // App的包名
        mgcAdBean.dappPkgName = bean.getPackage_name();
        // 广告点击上报地址列表
        LyDspAdResult.AdBean.AdExtBean adExtBean = bean.getAd_ext();
        // Without the ext object, no click, impression, download, install or activation trackers
        // are set.
        if (adExtBean != null) {
            mgcAdBean.clickReportUrls = adExtBean.getClick();
            // 广告曝光上报地址列表
            mgcAdBean.exposeReportUrls.put("0", adExtBean.getShow());
            mgcAdBean.dappDownloadedReportUrls = adExtBean.getDownload();
            mgcAdBean.dappStartInstallReportUrls = adExtBean.getInstall();
            mgcAdBean.dappOpenedReportUrls = adExtBean.getActive();
        }

        // videobean
        VideoBean videoBean = new VideoBean();
        // The video bean is attached whatever the ad type, so a type-12 ad still carries video
        // fields copied from the source.
        mgcAdBean.video = videoBean;

        // xml 的来源
        videoBean.xmltype = 2;
        videoBean.vastxml = ""; // 视频素材 xml 字符串
        videoBean.videourl = bean.getVideo_url();
        videoBean.iconurl = bean.getIcon_url(); // 视频图标
        videoBean.title = bean.getTitle(); // 视频标题
        videoBean.desc = bean.getDescription(); // 视频操作说明
        videoBean.duration = bean.getVideo_duration(); // 视频时长
        videoBean.width = bean.getVideo_width();
        videoBean.height = bean.getVideo_height();

        // The end frame reuses the image, icon, title, description and click URL; its comment
        // count is random in [5000, 15000), so Math.random() returning 0.3 gives 8000, and its
        // rating is fixed at 5.
        videoBean.ext = new VideoExt();
        // 前帧图片URL
        videoBean.ext.preimgurl = bean.getImage_url();
        // 尾帧自定义html代码
        videoBean.ext.endhtml = "";
        // 尾帧图片URL
        videoBean.ext.endimgurl = bean.getImage_url();
        // 尾帧ICON URL
        videoBean.ext.endiconurl = bean.getIcon_url();
        // 尾帧标题
        videoBean.ext.endtitle = bean.getTitle();
        // 尾帧说明
        videoBean.ext.enddesc = bean.getDescription();
        // 尾帧按钮链接
        videoBean.ext.endbuttonurl = bean.getClick_url();
        // 尾帧按钮文本
        videoBean.ext.endbutton = "";
        // 尾帧评论数
        videoBean.ext.endcomments = (long) (Math.random() * 10000 + 5000);
        // 尾帧评分数
        videoBean.ext.endrating = 5L;
        // 点击视频播放按钮是否触发点击事件
        mgcAdBean.enableClickVideoPlaying = false;
        // 视频播放完成后是否隐藏下方 UI
        mgcAdBean.hideVideoBottom = false;
        // 不使用落地页
        mgcAdBean.noLaddingPage = true;
        res.add(mgcAdBean);
        return res ;
    }
}
