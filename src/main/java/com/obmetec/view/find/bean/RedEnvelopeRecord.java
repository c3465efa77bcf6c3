/*
 * Holds one envelope record: an int orientation and type, an id, counts and amounts as strings,
 * and an add_time string.
 */
package com.obmetec.view.find.bean;

public class RedEnvelopeRecord {
    /**
     * orientation and type are ints that read 0 when not set, so callers cannot distinguish an
     * unset value from 0.
     */
    private int orientation;
    private String id;
    private int type;
    /**
     * num and win_num are separate text counts, and no relation between them is enforced here.
     */
    private String num;
    private String win_num;
    private String price;
    /**
     * all_price and end_price are independent strings that are never computed from price, so
     * values such as 10 and 4 are returned exactly as set.
     */
    private String all_price;
    private String end_price;
    private String add_time;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWin_num() {
        return win_num;
    }

    public void setWin_num(String win_num) {
        this.win_num = win_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAll_price() {
        return all_price;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
