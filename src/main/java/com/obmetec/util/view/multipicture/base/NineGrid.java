/*
 * Serializable record of one image: an address with a getter, and an int type that can be set but
 * is not read here.
 */
package com.obmetec.util.view.multipicture.base;

import java.io.Serializable;

/**
 * 九宫格 / 预览中的一张图：地址(网址或本地路径) + 类型(0 图片)
 */
public class NineGrid implements Serializable {

    private String image;
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }
}
