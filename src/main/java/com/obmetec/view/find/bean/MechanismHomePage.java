/*
 * Exposes a key, name, mode and a list of HomePageList items through getters only; no setter or
 * constructor in this class assigns them.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class MechanismHomePage {
    private String key;
    private List<HomePageList> info;
    private String name;
    private String mode;

    public String getKey() {
        return key;
    }

    public List<HomePageList> getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getMode() {
        return mode;
    }
}
