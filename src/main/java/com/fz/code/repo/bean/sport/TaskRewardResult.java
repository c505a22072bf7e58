/*
 * Holds a reward result whose data object carries a float currency value and an int offVideo
 * value, each with a getter and setter. The data object stays null until setData runs.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

public class TaskRewardResult extends BaseResult {

    private TaskRewardData data;

    public TaskRewardData getData() {
        return data;
    }

    public void setData(TaskRewardData data) {
        this.data = data;
    }

    public static class TaskRewardData {
        private float currency;
        private int offVideo;

        public float getCurrency() {
            return currency;
        }

        public int getOffVideo() {
            return offVideo;
        }

        public void setCurrency(float currency) {
            this.currency = currency;
        }

        public void setOffVideo(int offVideo) {
            this.offVideo = offVideo;
        }
    }

}
