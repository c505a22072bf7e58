/*
 * Holds a sign-in result: one data object with an int day count, a float reward figure and a list
 * of per-day entries. Each entry is a mutable bean with a getter and a setter for every field.
 * Unlike the order result in this package, none of these classes is Serializable.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.List;

public class SigninListResult extends BaseResult {

    private SigninListData data;

    public SigninListData getData() {
        return data;
    }

    public void setData(SigninListData data) {
        this.data = data;
    }

    public static class SigninListData {

        private int continuitySigninDay;
        /**
         * tomorrowReward is a float while each entry's reward is an int, so moving a value from
         * one to the other needs an explicit cast or rounding.
         */
        private float tomorrowReward;
        /**
         * Stays null until setList is called. The getter returns the stored reference itself, not
         * a copy.
         */
        private List<SigninList> list;

        public int getContinuitySigninDay() {
            return continuitySigninDay;
        }

        public List<SigninList> getList() {
            return list;
        }

        public float getTomorrowReward() {
            return tomorrowReward;
        }

        public void setContinuitySigninDay(int continuitySigninDay) {
            this.continuitySigninDay = continuitySigninDay;
        }

        public void setList(List<SigninList> list) {
            this.list = list;
        }

        public void setTomorrowReward(float tomorrowReward) {
            this.tomorrowReward = tomorrowReward;
        }


        /**
         * Every field except signinDay is an int that defaults to 0, so isToday, isLuckyReward and
         * doubleStatus read as 0 until set.
         */
        public static class SigninList {

            private int doubleStatus;
            private int id;
            private int isLuckyReward;
            private int isToday;
            private int memberId;
            private int reward;
            private String signinDay;
            private int status;

            public int getDoubleStatus() {
                return doubleStatus;
            }

            public int getId() {
                return id;
            }

            public int getIsLuckyReward() {
                return isLuckyReward;
            }

            public int getIsToday() {
                return isToday;
            }

            public int getMemberId() {
                return memberId;
            }

            public int getReward() {
                return reward;
            }

            public String getSigninDay() {
                return signinDay;
            }

            public int getStatus() {
                return status;
            }

            public void setDoubleStatus(int doubleStatus) {
                this.doubleStatus = doubleStatus;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsLuckyReward(int isLuckyReward) {
                this.isLuckyReward = isLuckyReward;
            }

            public void setIsToday(int isToday) {
                this.isToday = isToday;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }

            public void setSigninDay(String signinDay) {
                this.signinDay = signinDay;
            }

            public void setStatus(int status) {
                this.status = status;
            }


            /**
             * Builds the text by string concatenation, which turns a null signinDay into the word
             * null inside the quotes. An entry with every field unset prints SigninData{id=0,
             * memberId=0, signinDay='null', doubleStatus=0, reward=0, status=0, isToday=0,
             * isLuckyReward=0}.
             */
            @Override
            public String toString() {
                // The output follows its own field order, not the declaration order: id and
                // memberId come first, then signinDay, doubleStatus and the rest.
                return "SigninData{" +
                        "id=" + id +
                        ", memberId=" + memberId +
                        ", signinDay='" + signinDay + '\'' +
                        ", doubleStatus=" + doubleStatus +
                        ", reward=" + reward +
                        ", status=" + status +
                        ", isToday=" + isToday +
                        ", isLuckyReward=" + isLuckyReward +
                        '}';
            }
        }

    }
}
