/*
 * Pairs a url string with an int type that reads 0 until setType is called.
 */
package com.obmetec.view.personal.bean;

public class EventsChoivePivture {
    private String url;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
