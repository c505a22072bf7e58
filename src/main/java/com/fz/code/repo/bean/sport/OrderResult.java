/*
 * Holds a result whose payload is a list of order records, each a plain mutable bean of text, int
 * and float fields with one getter and one setter per field. The outer class adds only that list
 * to what BaseResult carries. Both it and the nested record are Serializable, so a whole result
 * can be written with Java serialization as long as the list implementation allows it. Nothing
 * here validates, copies or computes, so values stay exactly as set.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from this class's structure. Adding,
 * removing or retyping a field changes that value, and streams written before the change no longer
 * deserialize.
 */
public class OrderResult extends BaseResult implements Serializable {

    /**
     * Stays null until setData is called. The getter hands back the same list reference, so
     * changes made through it show up in this result.
     */
    private List<OrderData> data;

    public List<OrderData> getData() {
        return data;
    }

    public void setData(List<OrderData> data) {
        this.data = data;
    }

    /**
     * As a static nested class, it needs no outer OrderResult instance and can be built or
     * serialized on its own. It also declares no serialVersionUID, so field changes have the same
     * effect on its stream identity.
     */
    public static class OrderData implements Serializable {

        /**
         * Every String field starts as null, and its getter returns null until the matching setter
         * runs. Callers must handle null before formatting or comparing these values.
         */
        private String address;
        private String courierName;
        private String courierNumber;
        private String created;
        /**
         * The money and quantity fields in this record are float, so values carry float precision.
         * For example, 0.1 is stored as the nearest float rather than exactly 0.1, and summing
         * many amounts can drift.
         */
        private float exchangeMoney;
        private float exchangeNumber;
        /**
         * Every int field, this one included, defaults to 0 when never set. Reading the getter
         * alone cannot tell 0 apart from a value that was never supplied.
         */
        private int exchangeType;
        private String extAttrOne;
        private String extAttrTwo;
        private String fictitious;
        private float freeMoney;
        private int goodsCnt;
        private String goodsName;
        private int id;
        private String image;
        /**
         * isFree, isOriginalPrice and originalPriceSwitch are plain ints rather than booleans, so
         * each holds whatever integer was supplied instead of being limited to two states.
         */
        private int isFree;
        private int isOriginalPrice;
        private int memberId;
        private float money;
        private String name;
        private float originalPrice;
        private int originalPriceSwitch;
        private String phone;
        private int status;
        private String tradeNo;
        private int type;

        public String getAddress() {
            return address;
        }

        public String getCourierName() {
            return courierName;
        }

        public String getCourierNumber() {
            return courierNumber;
        }

        public String getCreated() {
            return created;
        }

        public float getExchangeMoney() {
            return exchangeMoney;
        }

        public float getExchangeNumber() {
            return exchangeNumber;
        }

        public int getExchangeType() {
            return exchangeType;
        }

        public String getExtAttrOne() {
            return extAttrOne;
        }

        public String getExtAttrTwo() {
            return extAttrTwo;
        }

        public String getFictitious() {
            return fictitious;
        }

        public float getFreeMoney() {
            return freeMoney;
        }

        public int getGoodsCnt() {
            return goodsCnt;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsOriginalPrice() {
            return isOriginalPrice;
        }

        public int getMemberId() {
            return memberId;
        }

        public float getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }

        public int getOriginalPriceSwitch() {
            return originalPriceSwitch;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public int getType() {
            return type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCourierName(String courierName) {
            this.courierName = courierName;
        }

        public void setCourierNumber(String courierNumber) {
            this.courierNumber = courierNumber;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setExchangeMoney(float exchangeMoney) {
            this.exchangeMoney = exchangeMoney;
        }

        public void setExchangeNumber(float exchangeNumber) {
            this.exchangeNumber = exchangeNumber;
        }

        public void setExchangeType(int exchangeType) {
            this.exchangeType = exchangeType;
        }

        public void setExtAttrOne(String extAttrOne) {
            this.extAttrOne = extAttrOne;
        }

        public void setExtAttrTwo(String extAttrTwo) {
            this.extAttrTwo = extAttrTwo;
        }

        public void setFictitious(String fictitious) {
            this.fictitious = fictitious;
        }

        public void setFreeMoney(float freeMoney) {
            this.freeMoney = freeMoney;
        }

        public void setGoodsCnt(int goodsCnt) {
            this.goodsCnt = goodsCnt;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setIsOriginalPrice(int isOriginalPrice) {
            this.isOriginalPrice = isOriginalPrice;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalPrice(float originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setOriginalPriceSwitch(int originalPriceSwitch) {
            this.originalPriceSwitch = originalPriceSwitch;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
