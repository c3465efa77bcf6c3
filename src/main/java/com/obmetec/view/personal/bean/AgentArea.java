/*
 * Read-only pair of an int icon and a name; with no setters, a fresh instance reports 0 and null.
 */
package com.obmetec.view.personal.bean;

public class AgentArea {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
