/*
 * Carries size and content, both as strings and set once at construction; size is held as text,
 * not as a number.
 */
package com.obmetec.util.event;

public class LiveSelectPromotionProductsEvent {
    private String size;
    private String content;

    public LiveSelectPromotionProductsEvent(String size, String content) {
        this.size = size;
        this.content = content;
    }

    public String getSize() {
        return size;
    }

    public String getContent() {
        return content;
    }
}
