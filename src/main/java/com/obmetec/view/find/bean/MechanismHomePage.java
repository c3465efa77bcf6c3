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

    public void setKey(String key) {
        this.key = key;
    }

    public List<HomePageList> getInfo() {
        return info;
    }

    public void setInfo(List<HomePageList> info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
