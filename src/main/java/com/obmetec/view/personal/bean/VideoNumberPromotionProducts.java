/*
 * Describes one product entry with its text fields as Strings and is_add as an int, each with a
 * getter and setter and no logic.
 */
package com.obmetec.view.personal.bean;

public class VideoNumberPromotionProducts {
    private String id;
    private String title;
    /**
     * price is text, so totals or comparisons need parsing first, and an unset price reads as
     * null.
     */
    private String price;
    private String cover;
    /**
     * is_add defaults to 0 when never set.
     */
    private int is_add;
    private String type;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
