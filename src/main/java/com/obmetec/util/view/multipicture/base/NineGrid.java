package com.obmetec.util.view.multipicture.base;

import java.io.Serializable;

public class NineGrid implements Serializable {
    private String image;
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
