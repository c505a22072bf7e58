package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.ArrayList;

/**
 * One page of the user's panic-buy records.
 */
public class PanicHistoryResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private ArrayList<Item> logList;

        public ArrayList<Item> getLogList() {
            return logList;
        }
    }

    /**
     * type: 0 phone recharge, 1 exchange page, 2 shipped goods, 3 coins. status 0 means the user
     * still has to give the phone number or the address.
     */
    public static class Item {

        private String id;
        private int type;
        private int status;
        private String originalPrice;
        private String fictitiousCode;
        private String image;
        private String orderNo;
        private String createTimeStrFront;
        private String createTimeStrAfter;
        private String name;
        private String title;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getFictitiousCode() {
            return fictitiousCode;
        }

        public String getImage() {
            return image;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreateTimeStrFront() {
            return createTimeStrFront;
        }

        public String getCreateTimeStrAfter() {
            return createTimeStrAfter;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
