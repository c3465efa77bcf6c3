/*
 * Collects a user's profile values behind setters only. Code can fill every field, but no method
 * of this class reads any field back. The fields mirror UserInfo, except that tag_out and pics are
 * List<String> rather than String.
 */
package com.obmetec.view.personal.bean;

import java.util.List;

public class UserInfoPost {
    private String avatar;
    private String nick_name;
    private String true_name;
    private String birthday;
    private String sex;
    private String signature;
    private String job;
    private String company;
    /**
     * Stored by reference: setTag_out keeps the caller's list itself, so adding to that list after
     * the call changes what this object holds. Left null if never set.
     */
    private List<String> tag_out;
    private String wechat_number;
    private String email;
    /**
     * Names and ids for province, city and district are set by separate calls, and nothing pairs
     * them. A caller that changes a region must set both the name and its id to keep them
     * consistent.
     */
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    private String district;
    private String district_id;
    private String address;
    /**
     * Like tag_out, pics keeps the caller's List<String> itself rather than a copy.
     */
    private List<String> pics;
    private String info;
    private String supply;
    private String need;
    private String friend_share_title;
    /**
     * An int that defaults to 0 when setIs_friend_frivate is never called, so an unset value and
     * an explicit 0 look the same.
     */
    private int is_friend_frivate;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setTag_out(List<String> tag_out) {
        this.tag_out = tag_out;
    }

    public void setWechat_number(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public void setFriend_share_title(String friend_share_title) {
        this.friend_share_title = friend_share_title;
    }

    public void setIs_friend_frivate(int is_friend_frivate) {
        this.is_friend_frivate = is_friend_frivate;
    }
}
