/*
 * Extends MaoBean with a list of ApkListBean entries. Each entry holds version fields (verCode,
 * verName), a download Url, an md5 string, fileSize, content text and int fields such as isForce,
 * isRepeat and freemins. setApkList keeps the list reference it is given and getApkList returns
 * that same list, so changes made through either are shared. Nothing here sorts the entries or
 * compares versions; that is up to whoever reads the list.
 */
package com.fz.code.repo.bean.download;

import com.fz.code.repo.bean.MaoBean;

import java.util.List;

public class CheckVersionResult extends MaoBean {

    /**
     * Null until set, so an empty list and a null one are distinct states for a reader.
     */
    private List<ApkListBean> apkList;

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    public static class ApkListBean {

        private String content;
        /**
         * A double, unlike the int fields around it, so fractional sizes are kept.
         */
        private double fileSize;
        private int freemins;
        private int id;
        /**
         * isForce and isRepeat are ints, not booleans, so their accessors are getIsForce and
         * getIsRepeat, and the class puts no bound on the numbers they hold.
         */
        private int isForce;
        private int isRepeat;
        private String limitedChannel;
        private String limitedVer;
        private String md5;
        private int nowtime;
        /**
         * The field name is capitalised, yet the accessors are getUrl and setUrl. setUrl assigns
         * without this. because the parameter url differs in case and so does not shadow the
         * field.
         */
        private String Url;
        private int verCode;
        private String verName;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public double getFileSize() {
            return fileSize;
        }

        public void setFileSize(double fileSize) {
            this.fileSize = fileSize;
        }

        public int getFreemins() {
            return freemins;
        }

        public void setFreemins(int freemins) {
            this.freemins = freemins;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public int getIsRepeat() {
            return isRepeat;
        }

        public void setIsRepeat(int isRepeat) {
            this.isRepeat = isRepeat;
        }

        public String getLimitedChannel() {
            return limitedChannel;
        }

        public void setLimitedChannel(String limitedChannel) {
            this.limitedChannel = limitedChannel;
        }

        public String getLimitedVer() {
            return limitedVer;
        }

        public void setLimitedVer(String limitedVer) {
            this.limitedVer = limitedVer;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getNowtime() {
            return nowtime;
        }

        public void setNowtime(int nowtime) {
            this.nowtime = nowtime;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public int getVerCode() {
            return verCode;
        }

        public void setVerCode(int verCode) {
            this.verCode = verCode;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }
    }
}
