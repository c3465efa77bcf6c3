/*
 * Describes one video with an id, title, cover and two separate URL strings, h_url and w_url.
 */
package com.obmetec.view.find.bean;

public class LiveVideo {
    private String id;
    private String title;
    private String cover;
    /**
     * The two URLs are independent fields; setting one leaves the other null, so callers choosing
     * between them must handle a missing one.
     */
    private String h_url;
    private String w_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getH_url() {
        return h_url;
    }

    public void setH_url(String h_url) {
        this.h_url = h_url;
    }

    public String getW_url() {
        return w_url;
    }

    public void setW_url(String w_url) {
        this.w_url = w_url;
    }
}
