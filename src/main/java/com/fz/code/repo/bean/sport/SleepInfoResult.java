package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

/**
 * Sleep task state: 0 can sleep now, 1 not yet open, 2 sleeping, 3 reward ready.
 */
public class SleepInfoResult extends BaseResult {

    private SleepInfoData data;

    public SleepInfoData getData() {
        return data;
    }

    public static class SleepInfoData {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
