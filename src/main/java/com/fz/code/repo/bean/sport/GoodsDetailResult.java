/*
 * Describes a product detail response: GoodsDetailResult wraps one GoodsDetailData, which holds a
 * Goods record, a list of Order entries and a few flags. Goods holds a list of GoodsAttrs, and
 * each GoodsAttrs holds a list of Ext variants. The outer class and each nested class implement
 * Serializable, so the tree can go through Java serialization as long as each List it holds has a
 * serializable runtime type. Most members just store and return values; the exceptions are the two
 * getExchangeNumberStr methods, which build text from the float exchangeNumber with DecimalFormat.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Implements Serializable together with its nested classes; a new nested type stored in a field
 * here must implement it too, or writing the object throws NotSerializableException once that
 * field is non-null.
 */
public class GoodsDetailResult extends BaseResult implements Serializable {


    /**
     * Null until setData is called; nothing here creates a default.
     */
    private GoodsDetailData data ;

    public GoodsDetailData getData() {
        return data;
    }

    public void setData(GoodsDetailData data) {
        this.data = data;
    }


    /**
     * Groups the product with its order feed; fields are independent and nothing here checks that
     * goods or orders are non-null.
     */
    public static class GoodsDetailData implements Serializable{
        /**
         * Kept as a String, so callers that need a number must parse it and handle null or
         * non-numeric text.
         */
        private String currency;
        private Goods goods;//商品
        private String isDiscount;  // 优惠中标识
        private int isFirstHide;  // 是否首次进入隐藏库存
        /**
         * Stored by reference; the runtime list type must itself be serializable for this object
         * to serialize.
         */
        private List<Order> orders;

        public String getCurrency() {
            return currency;
        }

        public Goods getGoods() {
            return goods;
        }

        public String getIsDiscount() {
            return isDiscount;
        }

        public int getIsFirstHide() {
            return isFirstHide;
        }

        public List<Order> getOrders() {
            return orders;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }

        public void setIsDiscount(String isDiscount) {
            this.isDiscount = isDiscount;
        }

        public void setIsFirstHide(int isFirstHide) {
            this.isFirstHide = isFirstHide;
        }

        public void setOrders(List<Order> orders) {
            this.orders = orders;
        }


        /**
         * Four strings stored and returned unchanged; formatTime is already text, so no date
         * parsing or formatting happens here.
         */
        public static class Order implements Serializable{

            private String formatTime;
            private String goodsName;
            private String head;
            private String nickName;

            public String getFormatTime() {
                return formatTime;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getHead() {
                return head;
            }

            public String getNickName() {
                return nickName;
            }

            public void setFormatTime(String formatTime) {
                this.formatTime = formatTime;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }


        /**
         * Most fields are stored as given; primitive ints and floats read 0 when never set, so 0
         * cannot be told apart from absent. Prices and exchange amounts are floats, so decimal
         * values such as 0.1 are held approximately.
         */
        public static class Goods implements Serializable{

            private int allowNumber;//限购数量
            private String attributeOne;//属性一
            private String attributeTwo;//属性二
            /**
             * Declared public, unlike the other fields, so it can be read or replaced directly
             * without going through getAttrs or setAttrs.
             */
            public List<GoodsAttrs> attrs;//商品属性数组；为空时无属性
            private int categoryId; //所属分类
            private String coverImageUrl;//商品主图
            private String discount;//优惠
            private String discountIcon;
            private String exchangeExplain;//兑换说明
            /**
             * The only input to getExchangeNumberStr; changing it through setExchangeNumber
             * changes the text that getter returns.
             */
            private float exchangeNumber;// 兑换步数
            private String exchangeNumberStr;// 兑换步数
            private int exchangeType;//兑换类型
            private String extAttrsOne;//扩展参数一
            private String extAttrsTwo;//扩展参数二
            private float free;//免费价格
            private String goodsName;//商品名称
            private int id;
            private String introduce;//详情
            private int introduceType;//详情类型
            private List<String> introduces;//详情图片数组
            private int inventory;
            private int inventoryType;//库存设置
            private int invitationNumber;// 需要邀请的人数
            private int isBuy;
            private int isFree;//免单次数
            /**
             * minExchangeNumber and exchangeNumber are separate floats; nothing here requires one
             * to be at most the other.
             */
            private float minExchangeNumber;
            private float money;
            private float originalPrice; //原价
            /**
             * Primitive boolean, so it reads false when never set; its getter uses the is-prefix
             * form, isOriginalPriceSwitch.
             */
            private boolean originalPriceSwitch; // 原价开关
            private String shareTitle;
            private int sigin;//是否限购档次产品
            private List<String> smallImage;//缩略图数组
            private int type;

            public int getAllowNumber() {
                return allowNumber;
            }

            public String getAttributeOne() {
                return attributeOne;
            }

            public String getAttributeTwo() {
                return attributeTwo;
            }

            public List<GoodsAttrs> getAttrs() {
                return attrs;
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

            public String getExchangeExplain() {
                return exchangeExplain;
            }

            public float getExchangeNumber() {
                return exchangeNumber;
            }

            /**
             * Builds its text from exchangeNumber rather than returning the exchangeNumberStr
             * field. The pattern "#0.##" keeps at least one integer digit and up to two fraction
             * digits, drops trailing zeros and adds no grouping: 3.0f gives "3", 1234.5f gives
             * "1234.5" and 0.456f gives "0.46".
             */
            public String getExchangeNumberStr() {
                try {
                    // A new DecimalFormat per call uses the default locale's symbols, so the
                    // decimal separator may be a comma on some devices. Creating it locally also
                    // avoids sharing one formatter, which DecimalFormat does not allow across
                    // threads.
                    DecimalFormat decimalFormat=new DecimalFormat("#0.##");
                    // The float is widened to double before formatting; rounding to two fraction
                    // digits hides the small binary error, so 0.1f prints "0.1".
                    String p=decimalFormat.format(exchangeNumber);
                    return p;
                }catch (Exception e){
                    return "0";
                }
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

            public int getSigin() {
                return sigin;
            }

            public List<String> getSmallImage() {
                return smallImage;
            }

            public int getType() {
                return type;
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

            public void setAttrs(List<GoodsAttrs> attrs) {
                this.attrs = attrs;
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

            public void setExchangeExplain(String exchangeExplain) {
                this.exchangeExplain = exchangeExplain;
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

            public void setMinExchangeNumber(float minExchangeNumber) {
                this.minExchangeNumber = minExchangeNumber;
            }

            public void setMoney(float money) {
                this.money = money;
            }

            public void setOriginalPrice(float originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setOriginalPriceSwitch(boolean originalPriceSwitch) {
                this.originalPriceSwitch = originalPriceSwitch;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public void setSigin(int sigin) {
                this.sigin = sigin;
            }

            public void setSmallImage(List<String> smallImage) {
                this.smallImage = smallImage;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Pairs one attribute name with its list of Ext variants; ext may be null or empty,
             * and each Ext carries its own goodsId and id.
             */
            public static class GoodsAttrs implements Serializable {


                private String attr;
                private List<Ext> ext;

                public String getAttr() {
                    return attr;
                }

                public List<Ext> getExt() {
                    return ext;
                }

                public void setAttr(String attr) {
                    this.attr = attr;
                }

                public void setExt(List<Ext> ext) {
                    this.ext = ext;
                }


                /**
                 * One variant's image, exchange and price values, stored as given; unset numbers
                 * read 0.
                 */
                public static class Ext implements Serializable {
                    private String coverImageUrl;
                    private float exchangeNumber;
                    private String extAttrOne;
                    private String extAttrTwo;
                    /**
                     * Set independently of the enclosing Goods id; nothing here checks that the
                     * two agree.
                     */
                    private int goodsId;
                    private int id;
                    private float money;
                    private float originalPrice;

                    public String getCoverImageUrl() {
                        return coverImageUrl;
                    }

                    public float getExchangeNumber() {
                        return exchangeNumber;
                    }

                    /**
                     * Uses the same "#0.##" formatting as Goods.getExchangeNumberStr, applied to
                     * this variant's exchangeNumber, so 25.00f gives "25" and any exception
                     * returns "0". The pattern is written in both methods, so changing it in only
                     * one makes goods and variants show different text for the same number.
                     */
                    public String getExchangeNumberStr() {
                        try {
                            DecimalFormat decimalFormat=new DecimalFormat("#0.##");
                            String p=decimalFormat.format(exchangeNumber);
                            return p;
                        }catch (Exception e){
                            return "0";
                        }
                    }

                    public String getExtAttrOne() {
                        return extAttrOne;
                    }

                    public String getExtAttrTwo() {
                        return extAttrTwo;
                    }

                    public int getGoodsId() {
                        return goodsId;
                    }

                    public int getId() {
                        return id;
                    }

                    public float getMoney() {
                        return money;
                    }

                    public float getOriginalPrice() {
                        return originalPrice;
                    }

                    public void setCoverImageUrl(String coverImageUrl) {
                        this.coverImageUrl = coverImageUrl;
                    }

                    public void setExchangeNumber(float exchangeNumber) {
                        this.exchangeNumber = exchangeNumber;
                    }

                    public void setExtAttrOne(String extAttrOne) {
                        this.extAttrOne = extAttrOne;
                    }

                    public void setExtAttrTwo(String extAttrTwo) {
                        this.extAttrTwo = extAttrTwo;
                    }

                    public void setGoodsId(int goodsId) {
                        this.goodsId = goodsId;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setMoney(float money) {
                        this.money = money;
                    }

                    public void setOriginalPrice(float originalPrice) {
                        this.originalPrice = originalPrice;
                    }
                }
            }
        }
    }
}
