/*
 * Holds one record's id, price, thumb, title and two type strings, plus two int fields, through
 * getters and setters that store and return values unchanged. Nothing here relates product_type to
 * type or validates either one.
 */
package com.obmetec.view.personal.bean;

public class LiveProducts {
    private String id;
    /**
     * price is a string, so a caller summing prices must parse each one first.
     */
    private String price;
    private String thumb;
    private String title;
    private String product_type;
    /**
     * time and is_selection are ints that read 0 until set, and this class does not limit
     * is_selection to 0 and 1.
     */
    private int time;
    private int is_selection;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getIs_selection() {
        return is_selection;
    }

    public void setIs_selection(int is_selection) {
        this.is_selection = is_selection;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
