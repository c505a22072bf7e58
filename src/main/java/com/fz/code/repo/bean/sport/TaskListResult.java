/*
 * Holds a task list result whose payload is a list of task beans. Each bean is a mutable set of
 * text and int fields with a plain getter and setter for every field. The outer class adds only
 * that list to what BaseResult carries. Nothing here parses, validates or reorders entries, so
 * they keep the order of the list that was set, whatever their sort or typeSort values. Neither
 * class is Serializable, unlike the order result in this package.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.List;

public class TaskListResult extends BaseResult {

    /**
     * Null until setData is called. getData returns the stored list itself, so edits made through
     * it change this result.
     */
    private List<TaskBean> data;

    public List<TaskBean> getData() {
        return data;
    }

    public void setData(List<TaskBean> data) {
        this.data = data;
    }

    /**
     * As a static nested class, a TaskBean can be created without a TaskListResult. Every String
     * field starts as null and every int field starts at 0 until its setter runs.
     */
    public static class TaskBean {

        private String advertisingCode;
        private String appId;
        private String code;
        /**
         * countDownTime, partakeInterval and partakeNumber are Strings, not numbers. Any
         * arithmetic on them needs a parse first, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String countDownTime;
        /**
         * currency is an int here but a float in the reward and user-info results. Assigning a
         * float value to it needs a cast that drops the fraction, so 2.75f becomes 2.
         */
        private int currency;
        private String describe;
        private int foreverTop;
        private String icon;
        /**
         * id is a String in this bean, while the order and sign-in records use int ids.
         * Comparisons on it must use equals rather than ==.
         */
        private String id;
        private String jumpAppCode;
        private String jumpAppPackage;
        private String jumpGameId;
        private String jumpGameName;
        /**
         * jumpGameNumber, jumpGameTimeLength and jumpType are ints that default to 0, so an unset
         * value reads the same as an explicit 0.
         */
        private int jumpGameNumber;
        private int jumpGameTimeLength;
        private int jumpType;
        private String name;
        private String partakeInterval;
        private String partakeNumber;
        private String path;
        /**
         * The button text and tag fields come in three pairs of Strings (receive, unclaimed and
         * unfinished), each null until set. The bean itself never chooses among them.
         */
        private String receiveBtnText;
        private String receiveTag;
        /**
         * remark is an int, not text, so it holds only whole numbers and defaults to 0.
         */
        private int remark;
        /**
         * sort, typeSort and foreverTop are stored as given. The bean never compares or orders
         * anything by them.
         */
        private int sort;
        private int status;
        private String tag;
        private int type;
        private String typeName;
        private int typeSort;
        private String unclaimedBtnText;
        private String unclaimedTag;
        private String unfinishedBtnText;
        private String unfinishedTag;

        /**
         * Each getter returns its field directly with no defaulting, so the String getters may
         * return null.
         */
        public String getAdvertisingCode() {
            return advertisingCode;
        }

        public String getAppId() {
            return appId;
        }

        public String getCode() {
            return code;
        }

        public String getCountDownTime() {
            return countDownTime;
        }

        public int getCurrency() {
            return currency;
        }

        public String getDescribe() {
            return describe;
        }

        public int getForeverTop() {
            return foreverTop;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getJumpAppCode() {
            return jumpAppCode;
        }

        public String getJumpAppPackage() {
            return jumpAppPackage;
        }

        public String getJumpGameId() {
            return jumpGameId;
        }

        public String getJumpGameName() {
            return jumpGameName;
        }

        public int getJumpGameNumber() {
            return jumpGameNumber;
        }

        public int getJumpGameTimeLength() {
            return jumpGameTimeLength;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getName() {
            return name;
        }

        public String getPartakeInterval() {
            return partakeInterval;
        }

        public String getPartakeNumber() {
            return partakeNumber;
        }

        public String getPath() {
            return path;
        }

        public String getReceiveBtnText() {
            return receiveBtnText;
        }

        public String getReceiveTag() {
            return receiveTag;
        }

        public int getRemark() {
            return remark;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getTypeSort() {
            return typeSort;
        }

        public String getUnclaimedBtnText() {
            return unclaimedBtnText;
        }

        public String getUnclaimedTag() {
            return unclaimedTag;
        }

        public String getUnfinishedBtnText() {
            return unfinishedBtnText;
        }

        public String getUnfinishedTag() {
            return unfinishedTag;
        }

        /**
         * Each setter overwrites its field unconditionally, accepting null for Strings and any
         * int, including negatives.
         */
        public void setAdvertisingCode(String advertisingCode) {
            this.advertisingCode = advertisingCode;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCountDownTime(String countDownTime) {
            this.countDownTime = countDownTime;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setForeverTop(int foreverTop) {
            this.foreverTop = foreverTop;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJumpAppCode(String jumpAppCode) {
            this.jumpAppCode = jumpAppCode;
        }

        public void setJumpAppPackage(String jumpAppPackage) {
            this.jumpAppPackage = jumpAppPackage;
        }

        public void setJumpGameId(String jumpGameId) {
            this.jumpGameId = jumpGameId;
        }

        public void setJumpGameName(String jumpGameName) {
            this.jumpGameName = jumpGameName;
        }

        public void setJumpGameNumber(int jumpGameNumber) {
            this.jumpGameNumber = jumpGameNumber;
        }

        public void setJumpGameTimeLength(int jumpGameTimeLength) {
            this.jumpGameTimeLength = jumpGameTimeLength;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPartakeInterval(String partakeInterval) {
            this.partakeInterval = partakeInterval;
        }

        public void setPartakeNumber(String partakeNumber) {
            this.partakeNumber = partakeNumber;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setReceiveBtnText(String receiveBtnText) {
            this.receiveBtnText = receiveBtnText;
        }

        public void setReceiveTag(String receiveTag) {
            this.receiveTag = receiveTag;
        }

        public void setRemark(int remark) {
            this.remark = remark;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeSort(int typeSort) {
            this.typeSort = typeSort;
        }

        public void setUnclaimedBtnText(String unclaimedBtnText) {
            this.unclaimedBtnText = unclaimedBtnText;
        }

        public void setUnclaimedTag(String unclaimedTag) {
            this.unclaimedTag = unclaimedTag;
        }

        public void setUnfinishedBtnText(String unfinishedBtnText) {
            this.unfinishedBtnText = unfinishedBtnText;
        }

        public void setUnfinishedTag(String unfinishedTag) {
            this.unfinishedTag = unfinishedTag;
        }
    }
}
