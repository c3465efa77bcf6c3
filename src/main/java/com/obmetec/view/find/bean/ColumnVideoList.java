/*
 * Read-only title and video list; with no setters or constructor, only reflection can fill them.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class ColumnVideoList {
    private List<HomeFenLeiEntity> video;
    private String title;

    public List<HomeFenLeiEntity> getVideo() {
        return video;
    }

    public String getTitle() {
        return title;
    }
}
