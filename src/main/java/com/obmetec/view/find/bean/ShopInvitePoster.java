/*
 * Holds three String values; id has only a setter, while images and share_data are set and read
 * back unchanged.
 */
package com.obmetec.view.find.bean;

public class ShopInvitePoster {
    private String id;
    private String images;
    private String share_data;

    public void setId(String id) {
        this.id = id;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getShare_data() {
        return share_data;
    }

    public void setShare_data(String share_data) {
        this.share_data = share_data;
    }
}
