/*
 * Holds an int type plus url and time as Strings; time is text, so any arithmetic on it needs
 * parsing elsewhere, and type reads 0 until set.
 */
package com.obmetec.view.find.bean;

public class TaskAudio {
    private int type;
    private String url;
    private String time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
