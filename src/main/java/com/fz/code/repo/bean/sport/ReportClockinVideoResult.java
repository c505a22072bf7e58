package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

/**
 * Coins paid for the clock-in video double.
 */
public class ReportClockinVideoResult extends BaseResult {

    private ReportClockinVideoData data;

    public ReportClockinVideoData getData() {
        return data;
    }

    public static class ReportClockinVideoData {

        private float currency;

        public float getCurrency() {
            return currency;
        }
    }
}
