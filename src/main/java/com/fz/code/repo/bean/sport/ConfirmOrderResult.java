/*
 * Extends BaseResult with a ConfirmOrderData object holding two float amounts, deductionMoney and
 * finalPrice, and two nested beans: an Address with location and contact fields, and a Goods with
 * name, image, price, inventory and exchange fields. A reader walks from result to data to address
 * or goods, and each of these is null until set. Every accessor passes its value straight through,
 * so finalPrice is whatever was stored; nothing here derives it from the goods prices or from
 * deductionMoney.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.List;

public class ConfirmOrderResult extends BaseResult {

    private ConfirmOrderData data;

    public ConfirmOrderData getData() {
        return data;
    }

    public void setData(ConfirmOrderData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a ConfirmOrderResult. Address and Goods inside
     * it are static too and need no outer object either.
     */
    public static class ConfirmOrderData {
        private Address address;
        /**
         * deductionMoney and finalPrice are floats, so decimal amounts are stored approximately;
         * for example, 12345.67f holds 12345.669921875. The class links neither amount to the
         * other or to the Goods prices.
         */
        private float deductionMoney;
        private float finalPrice;
        private Goods goods;

        public float getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(float finalPrice) {
            this.finalPrice = finalPrice;
        }

        public void setDeductionMoney(float deductionMoney) {
            this.deductionMoney = deductionMoney;
        }

        public float getDeductionMoney() {
            return deductionMoney;
        }

        public Address getAddress() {
            return address;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public Goods getGoods() {
            return goods;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }


        /**
         * Holds one address: free-text address, province, city and county, contact name and phone,
         * plus int addressId, isDefault and isTop. The int flags are read through getIsDefault and
         * getIsTop, and nothing bounds their values.
         */
        public static class Address {
            /**
             * Shares its name with ConfirmOrderData.address but is a String. getAddress on an
             * Address returns this text, whereas getAddress on ConfirmOrderData returns the
             * Address object.
             */
            private String address;
            private int addressId;
            private String city;
            private String county;
            private int isDefault;
            private int isTop;
            private String name;
            /**
             * A String, so leading zeros or a plus sign survive; nothing checks its format or
             * length.
             */
            private String phone;
            private String province;

            public String getAddress() {
                return address;
            }

            public int getAddressId() {
                return addressId;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public int getIsTop() {
                return isTop;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAddressId(int addressId) {
                this.addressId = addressId;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public void setIsTop(int isTop) {
                this.isTop = isTop;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setProvince(String province) {
                this.province = province;
            }
        }

        /**
         * Holds one item in 29 fields: 10 Strings, 11 ints, 5 floats, 2 String lists and 1
         * boolean, each behind a pass-through getter and setter.
         */
        public static class Goods {
            private int allowNumber;
            private String attributeOne;
            private String attributeTwo;
            private int categoryId;
            private String coverImageUrl;
            /**
             * A String although the prices around it are floats, so a reader that needs arithmetic
             * parses it and handles non-numeric text.
             */
            private String discount;
            private String discountIcon;
            /**
             * exchangeNumber and minExchangeNumber are set independently; nothing here keeps one
             * at or above the other.
             */
            private float exchangeNumber;
            private int exchangeType;
            private String extAttrsOne;
            private String extAttrsTwo;
            /**
             * The float free and the int isFree are separate fields that the class does not link,
             * so each must be set on its own.
             */
            private float free;
            private String goodsName;
            private int id;
            private String introduce;
            /**
             * introduce, introduceType and introduces are stored independently, and the class does
             * not choose which text form a reader uses.
             */
            private int introduceType;
            /**
             * The setter keeps the caller's list reference and the getter returns that same
             * object, so mutating a returned list changes this Goods. smallImage behaves the same
             * way.
             */
            private List<String> introduces;
            /**
             * inventory and inventoryType are unchecked ints, so zero and negative counts pass
             * through unchanged.
             */
            private int inventory;
            private int inventoryType;
            private int invitationNumber;
            /**
             * isBuy, isFree and isUnderLine are ints rather than booleans, so their accessors use
             * the get prefix (for example getIsBuy) and can hold any int.
             */
            private int isBuy;
            private int isFree;
            private int isUnderLine;
            private float minExchangeNumber;
            /**
             * money is one more float beside originalPrice and exchangeNumber; no method here
             * computes one from another.
             */
            private float money;
            /**
             * The only boolean field, so under JavaBeans naming its getter is
             * isOriginalPriceSwitch rather than getOriginalPriceSwitch, and lookups by accessor
             * name must use the is form.
             */
            private boolean originalPriceSwitch;
            /**
             * Held apart from originalPriceSwitch: a false switch does not clear or zero this
             * value, and setting one leaves the other untouched.
             */
            private float originalPrice;
            private String shareTitle;
            private List<String> smallImage;

            /**
             * Getters are grouped first, ending with isOriginalPriceSwitch, and setters follow, so
             * adding a property means adding to both groups.
             */
            public int getAllowNumber() {
                return allowNumber;
            }

            public String getAttributeOne() {
                return attributeOne;
            }

            public String getAttributeTwo() {
                return attributeTwo;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getCoverImageUrl() {
                return coverImageUrl;
            }

            public String getDiscount() {
                return discount;
            }

            public String getDiscountIcon() {
                return discountIcon;
            }

            public float getExchangeNumber() {
                return exchangeNumber;
            }

            public int getExchangeType() {
                return exchangeType;
            }

            public String getExtAttrsOne() {
                return extAttrsOne;
            }

            public String getExtAttrsTwo() {
                return extAttrsTwo;
            }

            public float getFree() {
                return free;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getId() {
                return id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getIntroduceType() {
                return introduceType;
            }

            public List<String> getIntroduces() {
                return introduces;
            }

            public int getInventory() {
                return inventory;
            }

            public int getInventoryType() {
                return inventoryType;
            }

            public int getInvitationNumber() {
                return invitationNumber;
            }

            public int getIsBuy() {
                return isBuy;
            }

            public int getIsFree() {
                return isFree;
            }

            public int getIsUnderLine() {
                return isUnderLine;
            }

            public float getMinExchangeNumber() {
                return minExchangeNumber;
            }

            public float getMoney() {
                return money;
            }

            public float getOriginalPrice() {
                return originalPrice;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public List<String> getSmallImage() {
                return smallImage;
            }

            public boolean isOriginalPriceSwitch() {
                return originalPriceSwitch;
            }

            public void setAllowNumber(int allowNumber) {
                this.allowNumber = allowNumber;
            }

            public void setAttributeOne(String attributeOne) {
                this.attributeOne = attributeOne;
            }

            public void setAttributeTwo(String attributeTwo) {
                this.attributeTwo = attributeTwo;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setCoverImageUrl(String coverImageUrl) {
                this.coverImageUrl = coverImageUrl;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setDiscountIcon(String discountIcon) {
                this.discountIcon = discountIcon;
            }

            public void setExchangeNumber(float exchangeNumber) {
                this.exchangeNumber = exchangeNumber;
            }

            public void setExchangeType(int exchangeType) {
                this.exchangeType = exchangeType;
            }

            public void setExtAttrsOne(String extAttrsOne) {
                this.extAttrsOne = extAttrsOne;
            }

            public void setExtAttrsTwo(String extAttrsTwo) {
                this.extAttrsTwo = extAttrsTwo;
            }

            public void setFree(float free) {
                this.free = free;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setIntroduceType(int introduceType) {
                this.introduceType = introduceType;
            }

            public void setIntroduces(List<String> introduces) {
                this.introduces = introduces;
            }

            public void setInventory(int inventory) {
                this.inventory = inventory;
            }

            public void setInventoryType(int inventoryType) {
                this.inventoryType = inventoryType;
            }

            public void setInvitationNumber(int invitationNumber) {
                this.invitationNumber = invitationNumber;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public void setIsUnderLine(int isUnderLine) {
                this.isUnderLine = isUnderLine;
            }

            public void setMinExchangeNumber(float minExchangeNumber) {
                this.minExchangeNumber = minExchangeNumber;
            }

            public void setMoney(float money) {
                this.money = money;
            }

            public void setOriginalPriceSwitch(boolean originalPriceSwitch) {
                this.originalPriceSwitch = originalPriceSwitch;
            }

            public void setOriginalPrice(float originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public void setSmallImage(List<String> smallImage) {
                this.smallImage = smallImage;
            }
        }
    }
}
