/*
 * Holds four String values; id, uid and type can only be set, while content is the one value that
 * can also be read back.
 */
package com.obmetec.view.find.bean;

public class ShareMaterial {
    private String id;
    private String uid;
    private String type;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
