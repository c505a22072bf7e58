// Stand-in for the mini-game SDK's LightningAdResult, not the real SDK: a Lightning bid response, as that platform sends it.
package com.mgc.leto.game.base.be.bean.lightningbox;

import java.util.List;

public class LightningAdResult {
    private int code;
    private List<BidBean> bid;

    public int getCode() { return code; }

    public List<BidBean> getBid() { return bid; }

    public static class BidBean {
        private AdmnativeBean admnative;

        public AdmnativeBean getAdmnative() { return admnative; }

        public static class AdmnativeBean {
            private String ad_id;
            private List<String> imptrackers;
            private List<AssetsBean> assets;
            private LinkBean link;

            public String getAd_id() { return ad_id; }

            public List<String> getImptrackers() { return imptrackers; }

            public List<AssetsBean> getAssets() { return assets; }

            public LinkBean getLink() { return link; }

            public static class AssetsBean {
                private String title;
                private String video_url;
                private String logo_url;
                private String data;
                private double duration;
                private int video_width;
                private int video_height;
                private long comment_num;
                private long star;

                public String getTitle() { return title; }

                public String getVideo_url() { return video_url; }

                public String getLogo_url() { return logo_url; }

                public String getData() { return data; }

                public double getDuration() { return duration; }

                public int getVideo_width() { return video_width; }

                public int getVideo_height() { return video_height; }

                public long getComment_num() { return comment_num; }

                public long getStar() { return star; }
            }

            public static class LinkBean {
                private String url;
                private int action;
                private String app_name;
                private String package_name;
                private List<String> clicktrackers;
                private List<String> finishplaytrackers;
                private DownloadtrackersBean downloadtrackers;

                public String getUrl() { return url; }

                public int getAction() { return action; }

                public String getApp_name() { return app_name; }

                public String getPackage_name() { return package_name; }

                public List<String> getClicktrackers() { return clicktrackers; }

                public List<String> getFinishplaytrackers() { return finishplaytrackers; }

                public DownloadtrackersBean getDownloadtrackers() { return downloadtrackers; }

                public static class DownloadtrackersBean {
                    private List<String> startdownload;
                    private List<String> finishdownload;
                    private List<String> startinstall;
                    private List<String> finishinstall;

                    public List<String> getStartdownload() { return startdownload; }

                    public List<String> getFinishdownload() { return finishdownload; }

                    public List<String> getStartinstall() { return startinstall; }

                    public List<String> getFinishinstall() { return finishinstall; }
                }
            }
        }
    }
}
