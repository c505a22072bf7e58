package com.fz.code.repo.bean.sport;

import java.util.List;

/**
 * One page of the coin and cash ledger.
 */
public class CoinInfo {

    private List<Record> list;

    public List<Record> getList() {
        return list;
    }

    /**
     * created is in seconds. inStatus 1 is a credit, anything else a debit; currencyType 0 is
     * coins, 1 is cash.
     */
    public static class Record {

        private String remarks;
        private long created;
        private int inStatus;
        private int currencyType;
        private float number;

        public String getRemarks() {
            return remarks;
        }

        public long getCreated() {
            return created;
        }

        public int getInStatus() {
            return inStatus;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public float getNumber() {
            return number;
        }
    }
}
