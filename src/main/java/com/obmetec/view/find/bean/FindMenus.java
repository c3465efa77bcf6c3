/*
 * Read-only menu entry of type, menu_name and default_name; with no setters, only reflection can
 * fill it.
 */
package com.obmetec.view.find.bean;

public class FindMenus {
    private String type;
    private String menu_name;
    private String default_name;

    public String getType() {
        return type;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public String getDefault_name() {
        return default_name;
    }
}
