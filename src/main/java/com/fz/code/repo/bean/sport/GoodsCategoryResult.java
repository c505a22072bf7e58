/*
 * Holds a response payload that is a list of GoodsCategoryData records, each a flat set of
 * category fields with getters and setters that store values unchanged. The list is passed and
 * returned by reference, so it may be null or empty, and changes made through it are seen by every
 * holder.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.List;

public class GoodsCategoryResult  extends BaseResult {

    /**
     * Null until setData runs; an empty list and a null list are different states that callers may
     * both meet.
     */
    private List<GoodsCategoryData> data;

    public List<GoodsCategoryData> getData() {
        return data;
    }

    public void setData(List<GoodsCategoryData> data) {
        this.data = data;
    }


    public static class GoodsCategoryData{
        private String bhStGoods;
        private String categoryDescribe;
        private String categoryName;
        private String id;
        /**
         * Primitive int, so it reads 0 when never set; any other value is kept as given with no
         * range check.
         */
        private int isHot;
        private String uniacid;

        public String getBhStGoods() {
            return bhStGoods;
        }

        public String getCategoryDescribe() {
            return categoryDescribe;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getId() {
            return id;
        }

        public int getIsHot() {
            return isHot;
        }

        public String getUniacid() {
            return uniacid;
        }

        public void setBhStGoods(String bhStGoods) {
            this.bhStGoods = bhStGoods;
        }

        public void setCategoryDescribe(String categoryDescribe) {
            this.categoryDescribe = categoryDescribe;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setUniacid(String uniacid) {
            this.uniacid = uniacid;
        }
    }

}
