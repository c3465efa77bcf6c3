/*
 * Holds one home page list entry whose fields cover several kinds of item. These include goods
 * pricing (price, full_price, old_price, diff_price, find_price, type_price, price_limit),
 * promotion times, links and images. They also include counts such as user_num, list_num, people
 * and viewers, event data such as days, city and start_time, and posted content with avatar,
 * nickname, content, add_time, res and duration. With only getters and no constructor, every field
 * is filled by reflection or stays null. Every value except key_name and res is a single String.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class HomePageList {
    private String cover;
    /**
     * The price fields are separate text values. This class derives none from another, so
     * diff_price is not computed here from old_price and price.
     */
    private String diff_price;
    private String title;
    private String old_price;
    private List<String> key_name;
    private String find_price;
    private String s_vip_name;
    private String type_price;
    private String id;
    private String promotion_begin_time;
    private String promotion_end_time;
    private String link_img;
    private String link_url;
    private String type;
    /**
     * images holds a single String while res holds a List of Strings, so the two are read
     * differently.
     */
    private String images;
    private String relation_id;
    private String user_num;
    private String list_num;
    private String days;
    private String city;
    private String name;
    private String desc;
    private String people;
    private String score;
    private String price;
    private String full_price;
    private String price_limit;
    private String product_type;
    private String icon;
    private String key;
    private String about_id;
    private String url;
    private String status;
    private String start_time;
    /**
     * Counts such as viewers, people, user_num and list_num are text and need parsing, which
     * throws on null or non-digit input.
     */
    private String viewers;
    private String avatar;
    private String nickname;
    private String content;
    private String add_time;
    private List<String> res;
    private String duration;

    public String getCover() {
        return cover;
    }

    public String getDiff_price() {
        return diff_price;
    }

    public String getTitle() {
        return title;
    }

    public String getOld_price() {
        return old_price;
    }

    /**
     * key_name and res are returned by reference, so a caller that edits the returned list changes
     * this entry. Either may be null.
     */
    public List<String> getKey_name() {
        return key_name;
    }

    public String getFind_price() {
        return find_price;
    }

    public String getS_vip_name() {
        return s_vip_name;
    }

    public String getType_price() {
        return type_price;
    }

    public String getId() {
        return id;
    }

    public String getPromotion_begin_time() {
        return promotion_begin_time;
    }

    public String getPromotion_end_time() {
        return promotion_end_time;
    }

    public String getLink_img() {
        return link_img;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getType() {
        return type;
    }

    public String getImages() {
        return images;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getUser_num() {
        return user_num;
    }

    public String getList_num() {
        return list_num;
    }

    public String getDays() {
        return days;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPeople() {
        return people;
    }

    public String getScore() {
        return score;
    }

    public String getPrice() {
        return price;
    }

    public String getFull_price() {
        return full_price;
    }

    public String getPrice_limit() {
        return price_limit;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public String getAbout_id() {
        return about_id;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getViewers() {
        return viewers;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public List<String> getRes() {
        return res;
    }

    public String getDuration() {
        return duration;
    }
}
