/*
 * Holds an entry's identifiers, type, title and url as Strings. Each field has a setter, and id,
 * title and url also have getters; there is no logic.
 */
package com.obmetec.view.personal.bean;

public class VideoNumber {
    private String id;
    private String type;
    private String about_id;
    private String title;
    /**
     * url is stored as given, with no format check.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAbout_id(String about_id) {
        this.about_id = about_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
