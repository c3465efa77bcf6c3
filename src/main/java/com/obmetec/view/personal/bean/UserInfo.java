/*
 * Holds a user's full profile: location names with their ids, personal and contact details,
 * free-text sections and several collections stored as single Strings. Every member has a getter
 * and setter, and there is no logic. UserInfoPost has most of the same field names but carries
 * tag_out and pics as List<String> rather than String. Moving data from this class into that one
 * therefore needs a conversion step.
 */
package com.obmetec.view.personal.bean;

public class UserInfo {
    /**
     * tag_out here is one String, while UserInfoPost.tag_out is a List<String>. Copying between
     * the two means splitting or joining, and this class does not define the format the String
     * uses.
     */
    private String tag_out;
    /**
     * province, city and district each have a name field and an id field that are set separately.
     * Nothing keeps a name consistent with its id, so updating one without the other leaves them
     * mismatched.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    private String info;
    /**
     * pics is likewise a single String here but a List<String> in UserInfoPost.
     */
    private String pics;
    /**
     * is_friend_frivate is the one int in the class. It defaults to 0 when never set, which cannot
     * be told apart from an explicit 0.
     */
    private int is_friend_frivate;
    private String avatar;
    private String nick_name;
    private String true_name;
    /**
     * birthday is stored as text with no format check, so date parsing and validation are left to
     * callers.
     */
    private String birthday;
    private String sex;
    private String signature;
    private String job;
    private String company;
    private String wechat_number;
    private String email;
    private String address;
    private String supply;
    private String need;
    private String friend_share_title;
    /**
     * id and uid are kept as separate Strings, and neither is derived from the other.
     */
    private String id;
    private String uid;
    private String mobile;
    private String province;
    private String city;
    private String district;
    /**
     * visit_list is a single String, not a list type, so any entries it holds must be parsed by
     * the caller.
     */
    private String visit_list;

    public String getTag_out() {
        return tag_out;
    }

    public void setTag_out(String tag_out) {
        this.tag_out = tag_out;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public int getIs_friend_frivate() {
        return is_friend_frivate;
    }

    public void setIs_friend_frivate(int is_friend_frivate) {
        this.is_friend_frivate = is_friend_frivate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getWechat_number() {
        return wechat_number;
    }

    public void setWechat_number(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getFriend_share_title() {
        return friend_share_title;
    }

    public void setFriend_share_title(String friend_share_title) {
        this.friend_share_title = friend_share_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getVisit_list() {
        return visit_list;
    }

    public void setVisit_list(String visit_list) {
        this.visit_list = visit_list;
    }
}
