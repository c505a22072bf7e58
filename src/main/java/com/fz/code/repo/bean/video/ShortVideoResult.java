/*
 * Models a short-video list reply: a log id, a numeric status with its text, and a list of
 * VideoList entries. Each entry carries one item's URLs, counters, author and media details, and
 * an optional TTNativeExpressAd object. Every member is a plain field with a getter and setter and
 * no checks, so values are held exactly as set. VideoList is a non-static inner class, so each
 * entry belongs to an enclosing ShortVideoResult.
 */
package com.fz.code.repo.bean.video;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class ShortVideoResult {
    private String logId;
    /**
     * Starts at 0 until set; statusText is stored separately and is not derived from this value.
     */
    private int status;
    private String statusText;
    /**
     * Starts as null, and the getter returns this same list reference, so changes made through it
     * change this object's list.
     */
    private List<VideoList> videoList;

    public String getLogId() {
        return logId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public List<VideoList> getVideoList() {
        return videoList;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setVideoList(List<VideoList> videoList) {
        this.videoList = videoList;
    }

    /**
     * As an inner class, an entry can only be created with an enclosing instance, as in result.new
     * VideoList(), so code that builds entries needs a ShortVideoResult first.
     */
    public class VideoList {
        /**
         * Holds the SDK ad object itself rather than text, so one entry can carry an ad alongside
         * plain video fields.
         */
        private TTNativeExpressAd ad; //视频广告对象
        private String callbackExtra;
        private String clickUrl;//点击跳转地址
        /**
         * commentCount, diggCount, shareCount and videoWatchCount are ints that default to 0 when
         * unset and are stored as given with no range check.
         */
        private int commentCount;
        private String cover;
        private int diggCount;//点赞数
        private String h5Url;
        private String hasShowVideoUrl;//短视频播放地址
        private int height;//视频高度
        /**
         * Gson's default reflection matches fields by name, so this field reads and writes the key
         * isLove, while its accessors are isLove() and setLove().
         */
        private boolean isLove;//是否喜欢
        private String mediaAvatar;
        private String mediaId;
        private String mediaName;
        private String referpage;
        /**
         * Starts false, and nothing in this class changes it except setReportedPlay.
         */
        private boolean reportedPlay;
        private int shareCount;//分享数
        private String shareUrl;
        private String title;//视频标题
        private int type;
        private String userAvatar;//用户头像
        private String username;//用户名
        /**
         * videoApiUrl, videoApiHeader and videoApiBody are three separate strings; this class
         * neither joins nor parses them.
         */
        private String videoApiBody;
        private String videoApiHeader;
        private String videoApiUrl;//视频播放接口
        private int videoDuration;//视频播放时长
        private String videoId;
        private int videoWatchCount;//观看数
        private int width;//视频宽度

        public TTNativeExpressAd getAd() {
            return ad;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getCover() {
            return cover;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getHasShowVideoUrl() {
            return hasShowVideoUrl;
        }

        public int getHeight() {
            return height;
        }

        public String getMediaAvatar() {
            return mediaAvatar;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaName() {
            return mediaName;
        }

        public String getReferpage() {
            return referpage;
        }

        public int getShareCount() {
            return shareCount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUsername() {
            return username;
        }

        public String getVideoApiBody() {
            return videoApiBody;
        }

        public String getVideoApiHeader() {
            return videoApiHeader;
        }

        public String getVideoApiUrl() {
            return videoApiUrl;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public String getVideoId() {
            return videoId;
        }

        public int getVideoWatchCount() {
            return videoWatchCount;
        }

        public int getWidth() {
            return width;
        }

        /**
         * Returns the isLove field; in JavaBeans terms this property is named love, not isLove.
         */
        public boolean isLove() {
            return isLove;
        }

        public boolean isReportedPlay() {
            return reportedPlay;
        }

        /**
         * Stores the reference as given, and null is accepted, which clears the ad for this entry.
         */
        public void setAd(TTNativeExpressAd ad) {
            this.ad = ad;
        }

        public void setCallbackExtra(String callbackExtra) {
            this.callbackExtra = callbackExtra;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setHasShowVideoUrl(String hasShowVideoUrl) {
            this.hasShowVideoUrl = hasShowVideoUrl;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * The parameter is named love, so the field isLove is assigned without this.
         */
        public void setLove(boolean love) {
            isLove = love;
        }

        public void setMediaAvatar(String mediaAvatar) {
            this.mediaAvatar = mediaAvatar;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public void setReferpage(String referpage) {
            this.referpage = referpage;
        }

        public void setReportedPlay(boolean reportedPlay) {
            this.reportedPlay = reportedPlay;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVideoApiBody(String videoApiBody) {
            this.videoApiBody = videoApiBody;
        }

        public void setVideoApiHeader(String videoApiHeader) {
            this.videoApiHeader = videoApiHeader;
        }

        public void setVideoApiUrl(String videoApiUrl) {
            this.videoApiUrl = videoApiUrl;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoWatchCount(int videoWatchCount) {
            this.videoWatchCount = videoWatchCount;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
