/*
 * Holds one message record: an information id, price, title, content, image URL and creation time,
 * all as Strings.
 */
package com.obmetec.view.find.bean;

public class MechanismMessages {
    private String information_id;
    private String price;
    private String title;
    /**
     * content is kept exactly as given, with no trimming or length limit.
     */
    private String content;
    private String img_url;
    /**
     * created_at is plain text with no date format checked, so callers that compare or display
     * dates must parse it and handle null.
     */
    private String created_at;

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
