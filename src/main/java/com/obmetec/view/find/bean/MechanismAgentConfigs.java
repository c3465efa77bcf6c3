/*
 * Carries one agent-level configuration: flags, prices, award and split values, and retention
 * settings. Most values are Strings, including ones named like flags and prices. is_pay, id,
 * allow_vip_upgrade and is_price_difference are ints, so a caller must know which kind each field
 * is before comparing it. The class only stores values: no setter checks or derives anything, and
 * no field depends on another.
 */
package com.obmetec.view.find.bean;

public class MechanismAgentConfigs {
    /**
     * Int flags read 0 until set, so an unset is_pay cannot be told apart from an explicit 0.
     */
    private int is_pay;
    /**
     * id is an int, the same type as agent_config_id in PayMoney, while most other id fields in
     * this package are Strings.
     */
    private int id;
    private String remarks;
    /**
     * The allow_ settings mix types: allow_vip_upgrade is an int while the other three allow_
     * fields are Strings.
     */
    private int allow_vip_upgrade;
    private String condition;
    private String agent_name;
    private String is_show;
    private String is_give;
    /**
     * award, cost_duty and benefit are free text with no parsing, so a value such as 10 or 10.00
     * is returned exactly as stored.
     */
    private String award;
    private String cost_duty;
    /**
     * The to_online, to_offline and to_share groups each come as a base value plus _first and
     * _second variants. That makes nine independent Strings, and changing one never updates the
     * others.
     */
    private String to_online;
    private String to_online_first;
    private String to_online_second;
    private String to_offline;
    private String to_offline_first;
    private String to_offline_second;
    private String to_share;
    private String to_share_first;
    private String to_share_second;
    private String benefit;
    private String give_activity_retention;
    /**
     * The two retention values are kept apart and read through their own getters; neither is
     * derived from the other.
     */
    private String give_vip_retention;
    /**
     * price, less_price and price_difference are separate Strings that the class never computes
     * from each other. For example, a price of 100 and a less_price of 80 leave price_difference
     * as whatever was set, not 20.
     */
    private String price;
    private String allow_free_agent_upgrade;
    private String allow_agent_upgrade;
    private String allow_open_vip;
    private String is_agent;
    private String less_price;
    private String price_difference;
    /**
     * is_price_difference is an int stored alongside the String price_difference; nothing here
     * keeps the two in step.
     */
    private int is_price_difference;

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setAllow_vip_upgrade(int allow_vip_upgrade) {
        this.allow_vip_upgrade = allow_vip_upgrade;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_give() {
        return is_give;
    }

    public void setIs_give(String is_give) {
        this.is_give = is_give;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getCost_duty() {
        return cost_duty;
    }

    public void setCost_duty(String cost_duty) {
        this.cost_duty = cost_duty;
    }

    public String getTo_online() {
        return to_online;
    }

    public void setTo_online(String to_online) {
        this.to_online = to_online;
    }

    public void setTo_online_first(String to_online_first) {
        this.to_online_first = to_online_first;
    }

    public void setTo_online_second(String to_online_second) {
        this.to_online_second = to_online_second;
    }

    public String getTo_offline() {
        return to_offline;
    }

    public void setTo_offline(String to_offline) {
        this.to_offline = to_offline;
    }

    public void setTo_offline_first(String to_offline_first) {
        this.to_offline_first = to_offline_first;
    }

    public void setTo_offline_second(String to_offline_second) {
        this.to_offline_second = to_offline_second;
    }

    public String getTo_share() {
        return to_share;
    }

    public void setTo_share(String to_share) {
        this.to_share = to_share;
    }

    public void setTo_share_first(String to_share_first) {
        this.to_share_first = to_share_first;
    }

    public void setTo_share_second(String to_share_second) {
        this.to_share_second = to_share_second;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getGive_activity_retention() {
        return give_activity_retention;
    }

    public void setGive_activity_retention(String give_activity_retention) {
        this.give_activity_retention = give_activity_retention;
    }

    public String getGive_vip_retention() {
        return give_vip_retention;
    }

    public void setGive_vip_retention(String give_vip_retention) {
        this.give_vip_retention = give_vip_retention;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAllow_free_agent_upgrade(String allow_free_agent_upgrade) {
        this.allow_free_agent_upgrade = allow_free_agent_upgrade;
    }

    public void setAllow_agent_upgrade(String allow_agent_upgrade) {
        this.allow_agent_upgrade = allow_agent_upgrade;
    }

    public void setAllow_open_vip(String allow_open_vip) {
        this.allow_open_vip = allow_open_vip;
    }

    public void setIs_agent(String is_agent) {
        this.is_agent = is_agent;
    }

    public void setLess_price(String less_price) {
        this.less_price = less_price;
    }

    public void setPrice_difference(String price_difference) {
        this.price_difference = price_difference;
    }

    public void setIs_price_difference(int is_price_difference) {
        this.is_price_difference = is_price_difference;
    }
}
