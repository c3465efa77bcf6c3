/*
 * Holds a poster tag's id, name and poster count as strings, with a getter and setter for each.
 */
package com.obmetec.view.find.bean;

public class AllPosterTag {
    private String id;
    private String name;
    /**
     * A String, so a count must be parsed before use as a number.
     */
    private String poster_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoster_count() {
        return poster_count;
    }

    public void setPoster_count(String poster_count) {
        this.poster_count = poster_count;
    }
}
