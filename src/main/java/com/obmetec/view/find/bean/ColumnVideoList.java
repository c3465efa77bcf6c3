package com.obmetec.view.find.bean;

import java.util.List;

public class ColumnVideoList {
    private List<HomeFenLeiEntity> video;
    private String title;

    public List<HomeFenLeiEntity> getVideo() {
        return video;
    }

    public void setVideo(List<HomeFenLeiEntity> video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
