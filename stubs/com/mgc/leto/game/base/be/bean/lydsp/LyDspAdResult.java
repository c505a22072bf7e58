// Stand-in for the mini-game SDK's LyDspAdResult, not the real SDK: a LyDsp ad response, as that platform sends it.
package com.mgc.leto.game.base.be.bean.lydsp;

import java.util.List;

public class LyDspAdResult {
    private int code;
    private List<AdBean> adBean;

    public int getCode() { return code; }

    public List<AdBean> getAdBean() { return adBean; }

    public static class AdBean {
        private String ad_type;
        private String interaction_type;
        private String title;
        private String description;
        private String icon_url;
        private String image_url;
        private String click_url;
        private String package_name;
        private long size;
        private String video_url;
        private int video_duration;
        private int video_width;
        private int video_height;
        private AdExtBean ad_ext;

        public String getAd_type() { return ad_type; }

        public String getInteraction_type() { return interaction_type; }

        public String getTitle() { return title; }

        public String getDescription() { return description; }

        public String getIcon_url() { return icon_url; }

        public String getImage_url() { return image_url; }

        public String getClick_url() { return click_url; }

        public String getPackage_name() { return package_name; }

        public long getSize() { return size; }

        public String getVideo_url() { return video_url; }

        public int getVideo_duration() { return video_duration; }

        public int getVideo_width() { return video_width; }

        public int getVideo_height() { return video_height; }

        public AdExtBean getAd_ext() { return ad_ext; }

        public static class AdExtBean {
            private List<String> click;
            private List<String> show;
            private List<String> download;
            private List<String> install;
            private List<String> active;

            public List<String> getClick() { return click; }

            public List<String> getShow() { return show; }

            public List<String> getDownload() { return download; }

            public List<String> getInstall() { return install; }

            public List<String> getActive() { return active; }
        }
    }
}
