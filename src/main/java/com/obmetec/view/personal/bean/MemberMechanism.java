/*
 * Pairs a mechanism_id with a display name; both are Strings and neither is validated.
 */
package com.obmetec.view.personal.bean;

public class MemberMechanism {
    private  String mechanism_id;
    private  String name;

    public String getMechanism_id() {
        return mechanism_id;
    }

    public void setMechanism_id(String mechanism_id) {
        this.mechanism_id = mechanism_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
