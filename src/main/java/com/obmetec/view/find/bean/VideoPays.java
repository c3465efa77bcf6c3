/*
 * Holds one video entry as four text values: id, cover, title and price. Implementing Serializable
 * lets an instance travel as a Serializable Intent extra or Bundle value.
 */
package com.obmetec.view.find.bean;

import java.io.Serializable;

public class VideoPays implements Serializable {
    private String video_id;
    private String cover;
    private String title;
    /**
     * The price is kept as text, and this class never parses or formats it.
     */
    private String price;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
