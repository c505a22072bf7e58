/*
 * Holds a user-info result: one data object with many text, int and float fields, of which some
 * have getters and fewer have setters. Its one computed accessor renders currency as display text
 * through DecimalFormat and falls back to "0" on any exception.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.text.DecimalFormat;

public class UserInfoResult extends BaseResult {

    /**
     * Null until setData runs. getData returns it as is and never creates a default object.
     */
    private UserInfoData data;

    public UserInfoData getData() {
        return data;
    }

    public void setData(UserInfoData data) {
        this.data = data;
    }

    public static class UserInfoData {

        private String addTime;
        private String alipay;
        private String alipayName;
        private String autograph;
        private String cash;
        private String city;
        private String clientType;
        /**
         * int fields here, such as continuitySigninDay and isSignin, default to 0 when never set.
         */
        private int continuitySigninDay;
        private String country;
        private String createDate;
        /**
         * currency, money, notUseCurrency, todayCurrency and useCurrency are floats, while cash
         * and totalMoney are Strings, so these amounts need conversion before they can be
         * combined.
         */
        private float currency;
        private String days;
        private String effectiveStep;
        private int gender;
        private String goodsId;
        private String head;
        private String id;
        private String inviteNum;
        private String isFictitious;
        private int isSignin;
        private String modifyDate;
        private float money;
        private int newPeopleIden;
        private int newPeopleStatus;
        private String nickName;
        private float notUseCurrency;
        private int notUseStep;
        private String openid;
        private int page;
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
        private float todayCurrency;
        private String token;
        private String totalMoney;
        private String uniacid;
        private float useCurrency;
        private int useStep;
        private String userKey;
        private String wxUnionid;

        public int getContinuitySigninDay() {
            return continuitySigninDay;
        }

        public float getCurrency() {
            return currency;
        }

        /**
         * DecimalFormat(String) uses the default locale's symbols, so the decimal separator can be
         * a comma. The float is widened to double and rounded HALF_EVEN: 3.0f gives "3", 0.5f
         * gives "0.5", and 12.345f, stored just above 12.345, gives "12.35".
         */
        public String getCurrencyStr() {
            try {
                // at most two decimal places, trailing zeros dropped
                DecimalFormat df = new DecimalFormat("#0.##");
                return df.format(currency);
            } catch (Exception e) {
                return "0";
            }
        }

        public String getHead() {
            return head;
        }

        public String getId() {
            return id;
        }

        public int getIsSignin() {
            return isSignin;
        }

        public float getMoney() {
            return money;
        }

        public int getNewPeopleIden() {
            return newPeopleIden;
        }

        public int getNewPeopleStatus() {
            return newPeopleStatus;
        }

        public String getNickName() {
            return nickName;
        }

        public float getNotUseCurrency() {
            return notUseCurrency;
        }

        public int getNotUseStep() {
            return notUseStep;
        }

        public int getPage() {
            return page;
        }

        public String getShareCode() {
            return shareCode;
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

        public int getUseStep() {
            return useStep;
        }

        public void setCurrency(float currency) {
            this.currency = currency;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
