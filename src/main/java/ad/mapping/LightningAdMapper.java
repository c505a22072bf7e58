/*
 * Builds the device parameter map sent with Lightning ad requests and converts a LightningAdResult
 * into the MgcAdBean list used by the rest of the ad code. getDeviceParams gathers values from
 * DeviceInfo, MacUtil and NetUtil, and calls getCarrierType and getEncodedManufacturer for two of
 * its entries. toMgcAdBeans is independent of the request side: it walks each bid and copies
 * native video fields, link data and tracker lists into one bean per bid.
 */
package ad.mapping;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mgc.leto.game.base.be.bean.lightningbox.LightningAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.be.bean.mgc.PlayPercentage;
import com.mgc.leto.game.base.be.bean.mgc.VideoBean;
import com.mgc.leto.game.base.be.bean.mgc.VideoExt;
import com.mgc.leto.game.base.utils.DeviceInfo;
import com.mgc.leto.game.base.utils.MacUtil;
import com.mgc.leto.game.base.utils.NetUtil;
import com.mgc.leto.game.base.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LightningAdMapper {
    public static String sdkKey = "YOUR_SDK_KEY";

    /**
     * 获取运营商类型
     */
    public static String getCarrierType(Context context){
        // The operator code from NetUtil is matched against three fixed groups, yielding "1", "2"
        // or "3"; for example "46002" gives "1". The comparisons are written constant-first, so a
        // null code falls through to "0".
        String nop = NetUtil.getNop(context);
        if( "46000".equals(nop) || "46002".equals(nop) || "46004".equals(nop) || "46007".equals(nop) ){
            return "1";
        }
        if( "46001".equals(nop) || "46006".equals(nop) || "46009".equals(nop) ){
            return "2";
        }
        if( "46003".equals(nop) || "46005".equals(nop) || "46011".equals(nop) ){
            return "3";
        }
        return "0"; //未知
    }

    /**
     * 获取设备参数
     */
    public synchronized static TreeMap<String, Object> getDeviceParams(Context context) {
        // A TreeMap keeps the keys in alphabetical order, so anyone iterating the map sees the
        // same parameter order on every call, whatever order the puts below use.
        TreeMap<String, Object> bodys = new TreeMap<>();
        String devicetype = DeviceInfo.isPad(context) ? "5" : "4" ;
        bodys.put("devicetype", devicetype);// 设备类型
        bodys.put("os", "ANDROID");// 操作系统
        bodys.put("osv", DeviceInfo.SdkRelease());// 操作系统版本
        bodys.put("androidid", DeviceInfo.getAndroidID(context));// Android ID
        bodys.put("imei", DeviceInfo.getIMEI(context));// 移动通信设备识别码
        bodys.put("imsi", DeviceInfo.getIMSIwithDefult(context));// 国际移动用户识别码
        String mac = MacUtil.getMacAddress(context);
        bodys.put("mac", mac);// mac
        bodys.put("density", DeviceInfo.getPhoneDensity(context));// 屏幕的物理密度
        bodys.put("carrier", getCarrierType(context));// 运营商
        String s = NetUtil.getNetworkType(context);
        // The network type words "none" and "unknown" are sent as an empty string; any other value
        // from NetUtil is passed through unchanged.
        bodys.put("connectiontype", ("none".equals(s) || "unknown".equals(s)) ? "" : s);// 联网类型
        bodys.put("w", DeviceInfo.getPhoneWidth(context));// 屏幕宽度
        bodys.put("h", DeviceInfo.getPhoneHeight(context));// 屏幕高度

        bodys.put("brand", DeviceInfo.getPhoneBrand());// 设备品牌
        // Only the manufacturer is stripped of spaces and URL-encoded; brand and model are passed
        // as returned.
        bodys.put("make", getEncodedManufacturer());// 设备制造商
        bodys.put("model", DeviceInfo.getPhoneModel());// 设备型号

        return bodys;
    }


    /**
     * 获取UrlEncoded的MANUFACTURER，没有则返回空字符串
     */
    public static String getEncodedManufacturer() {
        String manufacturer =  Build.MANUFACTURER;
        // Spaces are removed before encoding, so "Some Maker" is sent as "SomeMaker" rather than
        // "Some+Maker"; a value made only of spaces becomes empty and yields "".
        manufacturer = manufacturer.replace(" ", "");
        if(!TextUtils.isEmpty(manufacturer)){
            try {
                return URLEncoder.encode(manufacturer, Charset.forName("UTF-8").name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static List<MgcAdBean> toMgcAdBeans(LightningAdResult bean){
        // Every bid produces exactly one MgcAdBean, even when it has no native part, so the result
        // size equals the bid count and unset fields keep the bean's defaults.
        List<MgcAdBean> res = new ArrayList<>();
        List<LightningAdResult.BidBean> bidBeans = bean.getBid();
        for (LightningAdResult.BidBean bidBean : bidBeans) {
            MgcAdBean mgcAdBean = new MgcAdBean();
            // Type 5 is set for every bid regardless of content, the same code LyDspAdMapper uses
            // for video ads.
            mgcAdBean.adType = 5; // 广告类型
              LightningAdResult.BidBean.AdmnativeBean admBean = bidBean.getAdmnative();
              if (admBean!=null){
                  mgcAdBean.adId = admBean.getAd_id()+""; // 广告id

                  // Impression trackers go under key "0" of the expose map, the same key
                  // LyDspAdMapper uses.
                  mgcAdBean.exposeReportUrls.put("0",admBean.getImptrackers()); // 广告曝光上报地址列表

                  List<LightningAdResult.BidBean.AdmnativeBean.AssetsBean> assetBeans = admBean.getAssets();
                  // Only the first asset is read; further assets are ignored, and with no assets
                  // the video field stays unset.
                  if (assetBeans!=null&&assetBeans.size()>0){
                      LightningAdResult.BidBean.AdmnativeBean.AssetsBean assetsBean = assetBeans.get(0);
                      mgcAdBean.adTitle = assetsBean.getTitle(); // 广告标题
                      mgcAdBean.video = new VideoBean(); // 视频信息
                      mgcAdBean.video.videourl = assetsBean.getVideo_url();// 视频地址
                      mgcAdBean.video.iconurl = assetsBean.getLogo_url(); // ICON地址
                      mgcAdBean.video.title = assetsBean.getTitle(); // 标题
                      mgcAdBean.video.desc = ""; // 视频说明
                      mgcAdBean.video.duration = (int)assetsBean.getDuration(); // 视频时长
                      mgcAdBean.video.width = assetsBean.getVideo_width(); // 视频宽度
                      mgcAdBean.video.height = assetsBean.getVideo_height(); // 视频高度
                      mgcAdBean.video.ext = new VideoExt(); // 扩展，视频导流相关
                      mgcAdBean.video.ext.endhtml = ""; // 尾帧自定义html代码
                      mgcAdBean.video.ext.endimgurl = ""; // 尾帧图片URL
                      mgcAdBean.video.ext.endiconurl = assetsBean.getLogo_url(); // 尾帧ICON URL
                      mgcAdBean.video.ext.endtitle = assetsBean.getTitle(); // 尾帧标题
                      // The end-frame description is the asset's data field passed through
                      // StringUtil.decode, while the other text fields are copied as given.
                      mgcAdBean.video.ext.enddesc = StringUtil.decode(assetsBean.getData()); // 尾帧说明
                      mgcAdBean.video.ext.endbutton = ""; // 尾帧按钮文本
                      mgcAdBean.video.ext.endcomments = assetsBean.getComment_num(); // 尾帧评论数
                      mgcAdBean.video.ext.endrating = assetsBean.getStar(); // 尾帧评分数
                  }

                  LightningAdResult.BidBean.AdmnativeBean.LinkBean linkBean =  admBean.getLink();
                  if (linkBean!=null){
                      // The video object exists only when an asset was present, so both
                      // video-dependent assignments in this block check it first to avoid a
                      // NullPointerException.
                      if (mgcAdBean.video != null) mgcAdBean.video.ext.endbuttonurl = linkBean.getUrl(); // 尾帧按钮链接
                      // Link action 5 maps to action type 2 and any other value to 1.
                      mgcAdBean.adActionType = linkBean.getAction()==5?2:1; // 广告动作类型
                      mgcAdBean.dappName = linkBean.getApp_name(); // 应用名称
                      mgcAdBean.dappPkgName = linkBean.getPackage_name(); // 应用的安装包名
                      mgcAdBean.alternateClickUrl = linkBean.getUrl(); // 默认广告点击URL
                      mgcAdBean.clickReportUrls = linkBean.getClicktrackers(); // 广告点击上报地址列表
                      // The finish-play trackers are attached at fraction 1.0, that is, when
                      // playback reaches the end.
                      if (mgcAdBean.video != null) mgcAdBean.video.playPercentage.add(new PlayPercentage(1.0,linkBean.getFinishplaytrackers())); // 视频播放完毕的事件上报
                      LightningAdResult.BidBean.AdmnativeBean.LinkBean.DownloadtrackersBean downloadtrackersBean =  linkBean.getDownloadtrackers();
                      // Download and install tracker lists are copied only when the link carries
                      // them; otherwise those fields keep their defaults.
                      if (downloadtrackersBean != null) {
                          mgcAdBean.dappStartDownloadReportUrls = downloadtrackersBean.getStartdownload();// 开始下载上报地址列表
                          mgcAdBean.dappDownloadedReportUrls = downloadtrackersBean.getFinishdownload();// 下载完成上报地址列表
                          mgcAdBean.dappStartInstallReportUrls = downloadtrackersBean.getStartinstall();// 开始安装上报地址列表
                          mgcAdBean.dappInstalledReportUrls = downloadtrackersBean.getFinishinstall();// 安装完成上报地址列表
                      }
                  }
              }
            res.add(mgcAdBean);
        }
        return res ;
    }
}
