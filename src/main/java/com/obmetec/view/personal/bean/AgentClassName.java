/*
 * Mutable id, name and key strings for one entry; all start null and each setter stores its value
 * unchanged.
 */
package com.obmetec.view.personal.bean;

public class AgentClassName {
    private String id;
    private String name;
    private String key;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
