/*
 * Bundles text content with an image list; the list reference is stored and returned as passed,
 * without copying.
 */
package com.obmetec.util.event;

import java.util.List;

public class ContactsEditImageRefreshEvent {
    private String content;
    private List<String> imageList;

    public ContactsEditImageRefreshEvent(String content, List<String> imageList) {
        this.content = content;
        this.imageList = imageList;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
