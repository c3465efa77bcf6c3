/*
 * Holds one video entry's title, name, cover, duration and video_id as mutable strings.
 */
package com.obmetec.view.personal.bean;

public class CollectionVideo {
    private String title;
    private String name;
    private String cover;
    /**
     * duration is text with no format fixed here, so any display or sorting by length has to parse
     * it and tolerate null.
     */
    private String duration;
    private String video_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
