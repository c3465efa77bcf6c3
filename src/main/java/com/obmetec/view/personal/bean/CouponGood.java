/*
 * Read-only node with title, cover, num, price, name and sub, plus spu children of the same type,
 * forming a tree.
 */
package com.obmetec.view.personal.bean;

import java.util.List;

public class CouponGood {
    private String title;
    private String cover;
    private String num;
    private String price;
    /**
     * getSpu returns the stored list itself, so a caller that modifies it changes this object; it
     * is null when never filled.
     */
    private List<CouponGood> spu;
    private String name;
    private String sub;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public List<CouponGood> getSpu() {
        return spu;
    }

    public String getName() {
        return name;
    }

    public String getSub() {
        return sub;
    }
}
