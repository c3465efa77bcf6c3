/*
 * Wraps a single String name with a getter and setter and no other behaviour.
 */
package com.obmetec.view.personal.bean;

public class VisitorRecordScreen {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
