/*
 * Holds one promoted item: promote_goods_type, goods_id, title, cover, price, and an int height
 * and width.
 */
package com.obmetec.view.find.bean;

public class ExtensionPurchase {
    private String promote_goods_type;
    private String goods_id;
    private String title;
    private String cover;
    /**
     * price is text and needs parsing before arithmetic, which throws on null or non-numeric
     * values.
     */
    private String price;
    /**
     * height and width are ints that start at 0 until set. An aspect ratio taken from them needs a
     * zero check and a float cast, because int division makes 300 / 200 equal 1, not 1.5.
     */
    private int height;
    private int width;

    public String getPromote_goods_type() {
        return promote_goods_type;
    }

    public void setPromote_goods_type(String promote_goods_type) {
        this.promote_goods_type = promote_goods_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
