package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.ArrayList;

/**
 * The panic-buy goods of the day.
 */
public class PanicBuyListResult extends BaseResult {

    private DataList data;

    public DataList getData() {
        return data;
    }

    public static class DataList {

        private ArrayList<Item> panicbuy;

        public ArrayList<Item> getPanicbuy() {
            return panicbuy;
        }
    }

    /**
     * id is what submitPanicBuy takes; exchangeCondition is the coin amount to collect; startHour the hour the buy opens.
     */
    public static class Item {

        private int id;
        private String title;
        private String image;
        private String exchangeCondition;
        private int startHour;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getExchangeCondition() {
            return exchangeCondition;
        }

        public int getStartHour() {
            return startHour;
        }
    }
}
