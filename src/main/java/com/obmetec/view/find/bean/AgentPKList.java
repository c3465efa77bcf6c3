/*
 * Holds an entry with bid, title and content as strings; title and content can be read back
 * through getters.
 */
package com.obmetec.view.find.bean;

public class AgentPKList {
    private String bid;
    private String title;
    private String content;

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
