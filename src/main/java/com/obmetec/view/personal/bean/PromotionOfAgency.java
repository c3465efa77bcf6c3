/*
 * One agent level option: config id, name, a condition text, an allow_vip_upgrade flag and a
 * price, all held as Strings.
 */
package com.obmetec.view.personal.bean;

public class PromotionOfAgency {


    private String agent_config_id;
    private String agent_name;
    private String condition;
    /**
     * The flag is text, so checks compare strings, and null means no value was supplied.
     */
    private String allow_vip_upgrade;
    /**
     * The price text must be parsed before any arithmetic.
     */
    private String price;

    public String getAgent_config_id() {
        return agent_config_id;
    }

    public void setAgent_config_id(String agent_config_id) {
        this.agent_config_id = agent_config_id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAllow_vip_upgrade() {
        return allow_vip_upgrade;
    }

    public void setAllow_vip_upgrade(String allow_vip_upgrade) {
        this.allow_vip_upgrade = allow_vip_upgrade;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
