/*
 * Pairs an id with an image string; both accessors pass values through unchanged, and either reads
 * null until set.
 */
package com.obmetec.view.personal.bean;

public class LivePoster {
    private String id;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
