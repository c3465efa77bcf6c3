/*
 * Groups twenty-one String values and one list of strings for a single record, exposed through
 * getter and setter pairs that store and return values exactly as given. Nothing is parsed or
 * checked here. Prices and times stay as text, so callers that compare or add them must convert
 * them first and handle null or badly formed text themselves.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class SetMealData {
    private String prefix_name;
    /**
     * price, diff_price, old_price, find_price and type_price are all text; this class never
     * relates them, so no difference or ordering between them is computed or enforced here.
     */
    private String price;
    private String cover;
    /**
     * type is a String here, unlike the int type fields in RelativesData and TaskAudio, so compare
     * it with equals rather than ==.
     */
    private String type;
    private String goods_id;
    private String is_use;
    private String sign;
    private String nickname;
    private String red_word;
    private String content;
    private String avatar;
    /**
     * created_at, promotion_begin_time and promotion_end_time are kept as raw strings with no
     * parsing, so nothing here checks that the begin time comes before the end time.
     */
    private String created_at;
    private String diff_price;
    private String title;
    private String old_price;
    /**
     * key_name holds whatever list reference is set, and is null until then.
     */
    private List<String> key_name;
    private String find_price;
    private String s_vip_name;
    private String type_price;
    private String promotion_begin_time;
    private String promotion_end_time;
    private String id;

    public String getPrefix_name() {
        return prefix_name;
    }

    public void setPrefix_name(String prefix_name) {
        this.prefix_name = prefix_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRed_word() {
        return red_word;
    }

    public void setRed_word(String red_word) {
        this.red_word = red_word;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDiff_price() {
        return diff_price;
    }

    public void setDiff_price(String diff_price) {
        this.diff_price = diff_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this object.
     */
    public List<String> getKey_name() {
        return key_name;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list are seen
     * here too; passing null clears it.
     */
    public void setKey_name(List<String> key_name) {
        this.key_name = key_name;
    }

    public String getFind_price() {
        return find_price;
    }

    public void setFind_price(String find_price) {
        this.find_price = find_price;
    }

    public String getS_vip_name() {
        return s_vip_name;
    }

    public void setS_vip_name(String s_vip_name) {
        this.s_vip_name = s_vip_name;
    }

    public String getType_price() {
        return type_price;
    }

    public void setType_price(String type_price) {
        this.type_price = type_price;
    }

    public String getPromotion_begin_time() {
        return promotion_begin_time;
    }

    public void setPromotion_begin_time(String promotion_begin_time) {
        this.promotion_begin_time = promotion_begin_time;
    }

    public String getPromotion_end_time() {
        return promotion_end_time;
    }

    public void setPromotion_end_time(String promotion_end_time) {
        this.promotion_end_time = promotion_end_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
