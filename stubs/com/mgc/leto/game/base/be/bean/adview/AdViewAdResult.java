// Stand-in for the mini-game SDK's AdViewAdResult, not the real SDK: an AdView response, in a plain form of the stand-in's own
// (the platform can't be had): res, and its ads with their texts, pictures, video, where a click leads and the trackers to call.
// The SDK's default video and the other API platforms' stand-in results carry their ads in the same form (Ad).
package com.mgc.leto.game.base.be.bean.adview;

import java.util.List;

public class AdViewAdResult {
    /** 1 when ads came back. */
    public int res;
    public List<Ad> ad;

    public static class Ad {
        public String adid;
        public String title;
        public String desc;
        public String icon;
        public List<String> img;
        /** 1 opens url, 2 downloads the app pkg from url. */
        public int act;
        public String url;
        public String deeplink;
        public String pkg;
        public String appname;
        public long size;
        public String video;
        public int duration;
        /** Trackers called when the ad is shown and when it is clicked. */
        public List<String> show;
        public List<String> click;
    }
}
