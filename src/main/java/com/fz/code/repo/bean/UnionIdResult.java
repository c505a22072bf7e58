/*
 * Extends BaseResult with a data object of three Strings, appDeviceId, firstLinkTime and unionId,
 * each stored and returned unchanged. firstLinkTime stays text, so parsing it is left to the
 * caller.
 */
package com.fz.code.repo.bean;

public class UnionIdResult extends BaseResult {

    private UnionIdData data;

    public UnionIdData getData() {
        return data;
    }

    public void setData(UnionIdData data) {
        this.data = data;
    }

    /**
     * Not static, so each UnionIdData belongs to an enclosing UnionIdResult and is created as
     * outer.new UnionIdData(), unlike the static nested data beans in the other result classes.
     */
    public class UnionIdData {
        private String appDeviceId;
        private String firstLinkTime;
        private String unionId;

        public String getAppDeviceId() {
            return this.appDeviceId;
        }

        public String getFirstLinkTime() {
            return this.firstLinkTime;
        }

        public String getUnionId() {
            return this.unionId;
        }

        public void setAppDeviceId(String appDeviceId) {
            this.appDeviceId = appDeviceId;
        }

        public void setFirstLinkTime(String firstLinkTime) {
            this.firstLinkTime = firstLinkTime;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }
    }
}
