/*
 * Describes one banner entry: cover images, title and description, price text, style, and a good
 * given by type and id. Only type is an int; every other field is a String kept exactly as set,
 * with no fallback or formatting between fields.
 */
package com.obmetec.view.find.bean;

public class OnlineBanner {
    private String title;
    /**
     * cover and cover_default are separate fields and getCover never falls back to cover_default,
     * so a caller that wants a default must pick it itself.
     */
    private String cover_default;
    private String reduce_price;
    private String desc;
    private String cover;
    /**
     * type is an int that reads 0 until set, while good_type is a String, so the two cannot be
     * compared directly.
     */
    private int type;
    private String id;
    private String good_type;
    private String good_id;
    private String style;
    /**
     * info_title and info_price sit beside title and reduce_price with no link between them; each
     * getter returns only its own field.
     */
    private String info_title;
    private String info_price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_default() {
        return cover_default;
    }

    public void setCover_default(String cover_default) {
        this.cover_default = cover_default;
    }

    public String getReduce_price() {
        return reduce_price;
    }

    public void setReduce_price(String reduce_price) {
        this.reduce_price = reduce_price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGood_type() {
        return good_type;
    }

    public void setGood_type(String good_type) {
        this.good_type = good_type;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getInfo_title() {
        return info_title;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public String getInfo_price() {
        return info_price;
    }

    public void setInfo_price(String info_price) {
        this.info_price = info_price;
    }
}
