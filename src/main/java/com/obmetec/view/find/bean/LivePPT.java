/*
 * Groups a title, a cover and a list of file strings under one id, with no logic beyond get and
 * set.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class LivePPT {
    private String id;
    private List<String> files;
    private String title;
    private String cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the list reference held by the object, not a copy, so a caller's edits show through;
     * it is null until setFiles runs.
     */
    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
