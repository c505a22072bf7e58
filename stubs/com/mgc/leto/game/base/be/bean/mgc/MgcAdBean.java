// Stand-in for the mini-game SDK's MgcAdBean, not the real SDK: one ad in the SDK's common form, whatever platform answered.
package com.mgc.leto.game.base.be.bean.mgc;

import android.content.Context;

import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MgcAdBean {
    public String adId;
    public String appId;
    public String posId;
    public String platform;
    /** 5 video, 12 feed. */
    public int adType;
    /** 1 opens a page, 2 downloads an app. */
    public int adActionType;
    public int finalAdFrom;
    public int width;
    public int height;
    public long loadTime;
    public String adTitle;
    public String adSubtitle;
    public String adTextContent;
    public String adIcon;
    public String adIconUrl;
    public String adLogo;
    public String adActionIconUrl;
    public String adHtmlContent;
    public List<String> adPictureUrls = new ArrayList<>();
    public String clickUrl;
    public String alternateClickUrl;
    public String deeplinkUrl;
    public String mgcClickReportUrl;
    public String mgcExposeReportUrl;
    public List<String> clickReportUrls = new ArrayList<>();
    public Map<String, List<String>> exposeReportUrls = new HashMap<>();
    public String dappName;
    public String dappPkgName;
    public String dappIconUrl;
    public long dappSize;
    public List<String> dappStartDownloadReportUrls = new ArrayList<>();
    public List<String> dappDownloadedReportUrls = new ArrayList<>();
    public List<String> dappStartInstallReportUrls = new ArrayList<>();
    public List<String> dappInstalledReportUrls = new ArrayList<>();
    public List<String> dappOpenedReportUrls = new ArrayList<>();
    public List<String> dappDeepLinkReportUrls = new ArrayList<>();
    public boolean enableClickVideoPlaying;
    public boolean hideVideoBottom;
    public boolean noLaddingPage;
    public VideoBean video;

    /** Sets the SDK's own show and click report URLs for this ad of config adConfigId in game appId. */
    public void buildMgcReportUrl(Context context, String appId, int adConfigId, int adType) {
        String query = "?app_id=" + appId + "&origin=" + adConfigId + "&ad_type=" + adType
                + "&user_id=" + LoginManager.getUserId(context);
        mgcExposeReportUrl = SdkApi.base() + "ad/report/show" + query;
        mgcClickReportUrl = SdkApi.base() + "ad/report/click" + query;
    }
}
