/*
 * Represents an entry that holds further entries of the same type through contents, so the entries
 * form a tree. The fields have getters and setters and there is no logic.
 */
package com.obmetec.view.personal.bean;

import java.util.List;

public class TreatyCheck {
    private String id;
    private String name;
    private String contents_id;
    private String created_at_format;
    /**
     * Null unless set. setContents keeps the caller's list itself rather than a copy, so a walk
     * over the tree must stop wherever contents is null.
     */
    private List<TreatyCheck> contents;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContents_id() {
        return contents_id;
    }

    public void setContents_id(String contents_id) {
        this.contents_id = contents_id;
    }

    public String getCreated_at_format() {
        return created_at_format;
    }

    public void setCreated_at_format(String created_at_format) {
        this.created_at_format = created_at_format;
    }

    public List<TreatyCheck> getContents() {
        return contents;
    }

    public void setContents(List<TreatyCheck> contents) {
        this.contents = contents;
    }
}
