/*
 * Describes one ticket activity an agent can hand out: activity and agent ids, titles, a cover
 * URL, a label flag, and counts for total, given, sold and remaining gifts. Every count is a
 * String. Working out something like how many more can be given means parsing each value first and
 * handling null or non-numeric text.
 */
package com.obmetec.view.personal.bean;

public class ReceiveTicket {
    private String agent_id;
    /**
     * A text flag; compare it as a string.
     */
    private String allow_give;
    private String label_flag;
    /**
     * total, give_num, sell_num and surplus_give_num are independent strings; nothing here keeps
     * them consistent with one another.
     */
    private String total;
    private String give_num;
    private String sell_num; //最大赠送数
    /**
     * Separate from main_title and second_title; each getter returns only its own field.
     */
    private String title;
    private String activity_id;
    private String surplus_give_num; //当前已赠送数
    /**
     * Stored as given, and null when no value was supplied.
     */
    private String cover_url;
    private String second_title;
    private String main_title;

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getSecond_title() {
        return second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getAllow_give() {
        return allow_give;
    }

    public void setAllow_give(String allow_give) {
        this.allow_give = allow_give;
    }

    public String getLabel_flag() {
        return label_flag;
    }

    public void setLabel_flag(String label_flag) {
        this.label_flag = label_flag;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getGive_num() {
        return give_num;
    }

    public void setGive_num(String give_num) {
        this.give_num = give_num;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSurplus_give_num() {
        return surplus_give_num;
    }

    public void setSurplus_give_num(String surplus_give_num) {
        this.surplus_give_num = surplus_give_num;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
}
