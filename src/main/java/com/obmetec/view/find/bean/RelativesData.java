/*
 * Carries one record of six String values and one int through matching getter and setter pairs,
 * with no validation or logic. Each setter overwrites its field and each getter returns it
 * unchanged, so any order of calls works.
 */
package com.obmetec.view.find.bean;

public class RelativesData {
    private String id;
    private String relativeName;
    private String mobile;
    private String status;
    private String relatives_cache;
    private String is_signup;
    /**
     * Being a primitive int, type reads 0 until set, so an unset value cannot be told apart from
     * an explicit 0; the String fields read null instead.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public void setRelativeName(String relativeName) {
        this.relativeName = relativeName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRelatives_cache() {
        return relatives_cache;
    }

    public void setRelatives_cache(String relatives_cache) {
        this.relatives_cache = relatives_cache;
    }

    public String getIs_signup() {
        return is_signup;
    }

    public void setIs_signup(String is_signup) {
        this.is_signup = is_signup;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
