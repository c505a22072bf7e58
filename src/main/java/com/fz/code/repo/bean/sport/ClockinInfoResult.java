/*
 * Extends BaseResult with a ClockinInfoData object whose fields mix types: int sum and three int
 * status codes, long clockTime and gapTamp, float currency, and Strings for btnText, title,
 * clockEndTime and taskSleep. Each accessor stores or returns its field unchanged, so primitives
 * read 0 and Strings read null when unset. Getters come first and setters after, each group in
 * alphabetical order by property.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

public class ClockinInfoResult extends BaseResult {

    private ClockinInfoData data;

    public ClockinInfoData getData() {
        return data;
    }

    public void setData(ClockinInfoData data) {
        this.data = data;
    }

    public static class ClockinInfoData {

        private String btnText;
        private int sum;
        /**
         * clockTime and gapTamp are longs while clockEndTime is a String, so times arrive in two
         * forms and comparing them needs a conversion by the caller.
         */
        private long clockTime;
        private String title;
        /**
         * status, btnStatus and clockStatus are kept separately. The class gives their values no
         * meaning and checks none of them.
         */
        private int status;
        private long gapTamp;
        /**
         * A float, so decimal values are stored approximately; for example, 0.1f holds
         * 0.100000001490116.
         */
        private float currency;
        private String clockEndTime;
        private int btnStatus;
        private int clockStatus;
        private String taskSleep;

        public int getBtnStatus() {
            return btnStatus;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getClockEndTime() {
            return clockEndTime;
        }

        public int getClockStatus() {
            return clockStatus;

        }

        public long getClockTime() {
            return clockTime;
        }

        public float getCurrency() {
            return currency;
        }

        public long getGapTamp() {
            return gapTamp;
        }

        public int getStatus() {
            return status;
        }

        public int getSum() {
            return sum;
        }

        public String getTaskSleep() {
            return taskSleep;
        }

        public String getTitle() {
            return title;
        }

        public void setBtnStatus(int btnStatus) {
            this.btnStatus = btnStatus;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setClockEndTime(String clockEndTime) {
            this.clockEndTime = clockEndTime;
        }

        public void setClockStatus(int clockStatus) {
            this.clockStatus = clockStatus;
        }

        public void setClockTime(long clockTime) {
            this.clockTime = clockTime;
        }

        public void setCurrency(float currency) {
            this.currency = currency;
        }

        public void setGapTamp(long gapTamp) {
            this.gapTamp = gapTamp;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public void setTaskSleep(String taskSleep) {
            this.taskSleep = taskSleep;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
