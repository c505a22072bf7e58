/*
 * Describes a login response. LoginResult carries two boolean flags and one LoginData; LoginData
 * holds session and device fields plus one ImsBhStMemberBean, which holds the member profile. Each
 * field has a matching getter and setter that store and return the value unchanged, with no
 * parsing, validation or copying. Fields such as cash, money, totalMoney, currency and createDate
 * are Strings, so callers must parse them and handle null or malformed text, while primitive
 * fields read 0 or false when never set.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

public class LoginResult extends BaseResult{

    /**
     * Null until setData runs; callers must check it before reading any nested field.
     */
    private LoginData data;
    /**
     * Primitive booleans, so error and proccessing both read false when never set, and false
     * cannot be told apart from absent. Nothing here relates them to each other or to data being
     * null.
     */
    private boolean error;
    private boolean proccessing;

    public LoginData getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    public boolean isProccessing() {
        return proccessing;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setProccessing(boolean proccessing) {
        this.proccessing = proccessing;
    }

    /**
     * Session and device fields for one login. sysType and appType are ints with 0 as the unset
     * value; the remaining fields are Strings kept exactly as set.
     */
    public static class LoginData {
        private String account;
        private int appType;
        private String appVersion;

        private String deviceNo;
        private String deviceToken;
        /**
         * The only link from the session to the member profile; null until set, and
         * getImsBhStMember returns the same instance, so changes to it are shared.
         */
        private ImsBhStMemberBean imsBhStMember;
        /**
         * openId here and openid on ImsBhStMemberBean are separate fields in separate classes;
         * setting one never updates the other.
         */
        private String openId;
        private String phoneModel;
        private int sysType;
        /**
         * tokenId here and token on the member bean are likewise independent; nothing keeps them
         * equal.
         */
        private String tokenId;

        public String getAccount() {
            return account;
        }

        public int getAppType() {
            return appType;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public ImsBhStMemberBean getImsBhStMember() {
            return imsBhStMember;
        }

        public String getOpenId() {
            return openId;
        }

        public String getPhoneModel() {
            return phoneModel;
        }

        public int getSysType() {
            return sysType;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public void setImsBhStMember(ImsBhStMemberBean imsBhStMember) {
            this.imsBhStMember = imsBhStMember;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
        }

        public void setSysType(int sysType) {
            this.sysType = sysType;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        /**
         * A flat profile record of mostly String fields plus the ints gender, page and rows, all
         * stored and returned unchanged.
         */
        public static class ImsBhStMemberBean {
            /**
             * addTime, createDate, modifyDate, receiveTime and setTime are all Strings, so
             * ordering or comparing them needs parsing in whatever format the producer used; plain
             * string comparison only orders them correctly when every value shares one fixed-width
             * format.
             */
            private String addTime;
            private String alipay;
            private String alipayName;
            private String autograph;
            /**
             * cash, currency, money and totalMoney are Strings, so arithmetic needs parsing first,
             * for example new BigDecimal("12.50"), and null or non-numeric text must be handled by
             * the caller.
             */
            private String cash;
            private String city;

            private String clientType;
            private String country;
            private String createDate;
            private String currency;
            /**
             * Primitive int, so it reads 0 when never set; a gender of 0 and a missing gender look
             * the same.
             */
            private int gender;
            /**
             * Held as a String here, while goods ids in GoodsDetailResult are ints, so comparing
             * them needs a conversion.
             */
            private String goodsId;
            private String head;
            private String id;

            /**
             * isFictitious and status are Strings rather than booleans or ints, so tests on them
             * compare text; calling equals on a constant rather than on the field also tolerates
             * null.
             */
            private String isFictitious;
            private String modifyDate;
            private String money;
            private String nickName;
            private String openid;
            /**
             * page and rows are ints defaulting to 0; nothing here checks them for negative or
             * zero values.
             */
            private int page;
            /**
             * parentId and parentType are independent Strings; nothing here requires both to be
             * set together.
             */
            private String parentId;
            private String parentType;
            private String phone;
            private String province;
            private String receiveTime;
            private int rows;
            private String setTime;
            private String shareCode;
            private String shopId;
            private String status;
            private String token;
            private String totalMoney;
            private String uniacid;
            private String userKey;

            private String wxUnionid;

            public String getAddTime() {
                return addTime;
            }

            public String getAlipay() {
                return alipay;
            }

            public String getAlipayName() {
                return alipayName;
            }

            public String getAutograph() {
                return autograph;
            }

            public String getCash() {
                return cash;
            }

            public String getCity() {
                return city;
            }

            public String getClientType() {
                return clientType;
            }

            public String getCountry() {
                return country;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getCurrency() {
                return currency;
            }

            public int getGender() {
                return gender;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getHead() {
                return head;
            }

            public String getId() {
                return id;
            }

            public String getIsFictitious() {
                return isFictitious;
            }

            public String getModifyDate() {
                return modifyDate;
            }

            public String getMoney() {
                return money;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOpenid() {
                return openid;
            }

            public int getPage() {
                return page;
            }

            public String getParentId() {
                return parentId;
            }

            public String getParentType() {
                return parentType;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            public int getRows() {
                return rows;
            }

            public String getSetTime() {
                return setTime;
            }

            public String getShareCode() {
                return shareCode;
            }

            public String getShopId() {
                return shopId;
            }

            public String getStatus() {
                return status;
            }

            public String getToken() {
                return token;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public String getUniacid() {
                return uniacid;
            }

            public String getUserKey() {
                return userKey;
            }

            public String getWxUnionid() {
                return wxUnionid;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public void setAlipayName(String alipayName) {
                this.alipayName = alipayName;
            }

            public void setAutograph(String autograph) {
                this.autograph = autograph;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setClientType(String clientType) {
                this.clientType = clientType;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsFictitious(String isFictitious) {
                this.isFictitious = isFictitious;
            }

            public void setModifyDate(String modifyDate) {
                this.modifyDate = modifyDate;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setParentType(String parentType) {
                this.parentType = parentType;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public void setRows(int rows) {
                this.rows = rows;
            }

            public void setSetTime(String setTime) {
                this.setTime = setTime;
            }

            public void setShareCode(String shareCode) {
                this.shareCode = shareCode;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }

            public void setUniacid(String uniacid) {
                this.uniacid = uniacid;
            }

            public void setUserKey(String userKey) {
                this.userKey = userKey;
            }

            public void setWxUnionid(String wxUnionid) {
                this.wxUnionid = wxUnionid;
            }
        }
    }
}
