package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

/**
 * Coins paid for the sleep report.
 */
public class ReportSleepResult extends BaseResult {

    private ReportSleepData data;

    public ReportSleepData getData() {
        return data;
    }

    public static class ReportSleepData {

        private float currency;

        public float getCurrency() {
            return currency;
        }
    }
}
