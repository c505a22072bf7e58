/*
 * Holds a response payload made of one GoldDetailData, which carries a list of GoldDetailBean
 * entries plus two float totals. Every member is a plain field. Getters and setters store and
 * return values as given, with no computing, validation or copying. Callers therefore share the
 * same list instance and must check data and list for null themselves.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.List;

public class GoldDetailResult extends BaseResult {
    /**
     * Null until setData is called; getData hands back the same reference, not a copy.
     */
    private GoldDetailData data;

    public GoldDetailData getData() {
        return data;
    }

    public void setData(GoldDetailData data) {
        this.data = data;
    }


    public static class GoldDetailData {
        private List<GoldDetailBean> list;
        /**
         * sumCurrency and toayCurrency have only getters in this class and read 0.0f unless
         * assigned another way, so a zero total cannot be told apart from an absent one.
         */
        private float sumCurrency;
        private float toayCurrency;

        public List<GoldDetailBean> getList() {
            return list;
        }

        public float getSumCurrency() {
            return sumCurrency;
        }

        public float getToayCurrency() {
            return toayCurrency;
        }

        /**
         * Stores the caller's list reference directly, so later changes to that list show through
         * getList; null and empty are both possible.
         */
        public void setList(List<GoldDetailBean> list) {
            this.list = list;
        }


        public static class GoldDetailBean {

            /**
             * Primitive int fields such as adState, inStatus and type default to 0, so 0 is also
             * what a missing value reads as; no range check is made on any of them.
             */
            private int adState;
            private String created;
            private String createdTime;
            private String id;
            private int inStatus;
            private String memberId;
            /**
             * Float with only a getter here; it reads 0.0f until assigned, and float precision
             * means decimal amounts are approximate.
             */
            private float number;
            private String remarks;
            private int type;
            private String uniacid;

            public int getAdState() {
                return adState;
            }

            public String getCreated() {
                return created;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public String getId() {
                return id;
            }

            public int getInStatus() {
                return inStatus;
            }

            public String getMemberId() {
                return memberId;
            }

            public float getNumber() {
                return number;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getType() {
                return type;
            }

            public String getUniacid() {
                return uniacid;
            }

            public void setAdState(int adState) {
                this.adState = adState;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInStatus(int inStatus) {
                this.inStatus = inStatus;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUniacid(String uniacid) {
                this.uniacid = uniacid;
            }
        }
    }

}
