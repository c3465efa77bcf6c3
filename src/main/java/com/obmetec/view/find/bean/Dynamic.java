/*
 * Holds one posted item: author avatar and nickname, text content, add_time, type, res, duration,
 * an id and three image fields (activity_thumb, news_logo, video_cover). It is Serializable and
 * has only String fields, so default Java serialization covers a whole instance. Nothing ties type
 * to which other fields are filled. Every setter stores its value as given.
 */
package com.obmetec.view.find.bean;

import java.io.Serializable;

public class Dynamic implements Serializable {
    private String avatar;
    private String nickname;
    private String content;
    /**
     * add_time and duration are kept as text. Any formatting or arithmetic on them needs parsing
     * first, and parsing fails on null or non-numeric text.
     */
    private String add_time;
    private String type;
    private String res;
    private String duration;
    private String activity_thumb;
    private String news_logo;
    private String video_cover;
    private String id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getActivity_thumb() {
        return activity_thumb;
    }

    public void setActivity_thumb(String activity_thumb) {
        this.activity_thumb = activity_thumb;
    }

    public String getNews_logo() {
        return news_logo;
    }

    public void setNews_logo(String news_logo) {
        this.news_logo = news_logo;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
