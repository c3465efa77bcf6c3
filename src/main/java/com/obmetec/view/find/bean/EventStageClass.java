/*
 * Holds one class option within a stage: class_id, num, apply_num, stage_id, id, type, price,
 * full_price and goods_name, all as Strings. It is Serializable with only String fields, so
 * default Java serialization covers it whole.
 */
package com.obmetec.view.find.bean;

import java.io.Serializable;

public class EventStageClass implements Serializable {
    private String class_id;
    /**
     * num and apply_num are counts kept as text. Comparing num "10" with apply_num "9" as strings
     * puts "10" first, so parse both before comparing.
     */
    private String num;
    private String apply_num;
    private String stage_id;
    private String id;
    private String type;
    private String price;
    private String full_price;
    private String goods_name;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
