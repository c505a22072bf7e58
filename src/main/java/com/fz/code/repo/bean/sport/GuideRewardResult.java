/*
 * Carries a response payload of one float reward inside GuideRewardData; data stays null until
 * set, and reward reads 0.0f when never assigned.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

public class GuideRewardResult extends BaseResult {
    private GuideRewardData data;

    public GuideRewardData getData() {
        return data;
    }

    public void setData(GuideRewardData data) {
        this.data = data;
    }


    public static class GuideRewardData {
        private float reward;

        public float getReward() {
            return reward;
        }

        public void setReward(float reward) {
            this.reward = reward;
        }
    }
}
