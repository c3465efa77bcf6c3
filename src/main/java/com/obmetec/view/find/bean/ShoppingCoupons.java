/*
 * Holds one record of String and int values plus a list of nested Goods records, each Goods
 * holding three int values and a sku_id. Getters and setters store and return values as given.
 * Nothing links a record's own sku_id to the sku_id values of its Goods entries, so any matching
 * is left to callers.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class ShoppingCoupons {
    private String sku_id;
    private String id;
    /**
     * come and type are primitive ints and read 0 until set.
     */
    private int come;
    private String name;
    private String price;
    private List<Goods> goodsData;
    private int type;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCome() {
        return come;
    }

    public void setCome(int come) {
        this.come = come;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the stored list reference, not a copy; it is null until setGoodsData is called.
     */
    public List<Goods> getGoodsData() {
        return goodsData;
    }

    public void setGoodsData(List<Goods> goodsData) {
        this.goodsData = goodsData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Being a static nested class, Goods can be created without a ShoppingCoupons instance; its
     * three int fields all start at 0.
     */
    public static class Goods {
        private int goods_default;
        private int select;
        private int come_default;
        private String sku_id;

        public int getGoods_default() {
            return goods_default;
        }

        public void setGoods_default(int goods_default) {
            this.goods_default = goods_default;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getCome_default() {
            return come_default;
        }

        public void setCome_default(int come_default) {
            this.come_default = come_default;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }
    }
}
