package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

/**
 * Coins paid for the clock-in.
 */
public class ReportClockinResult extends BaseResult {

    private ReportClockinData data;

    public ReportClockinData getData() {
        return data;
    }

    public static class ReportClockinData {

        private float currency;

        public float getCurrency() {
            return currency;
        }
    }
}
