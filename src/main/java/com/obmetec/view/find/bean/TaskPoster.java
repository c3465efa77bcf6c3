/*
 * Holds one String, images, which is set and returned unchanged.
 */
package com.obmetec.view.find.bean;

public class TaskPoster {
    private String images;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
