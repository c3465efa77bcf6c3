/*
 * Pairs a display name with a cid string; the two fields are independent and stay null until their
 * setters are called.
 */
package com.obmetec.view.find.bean;

public class MeetsClass {
    private String name;
    private String cid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
