/*
 * Holds poster content, a pattern string, share_data text and a uid, all as mutable strings.
 */
package com.obmetec.view.personal.bean;

public class ColumnPoster {
    private String uid;
    private String content;
    private String pattern;
    /**
     * share_data is kept as one opaque string; any structure inside it must be parsed by whoever
     * reads it.
     */
    private String share_data;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getShare_data() {
        return share_data;
    }

    public void setShare_data(String share_data) {
        this.share_data = share_data;
    }
}
