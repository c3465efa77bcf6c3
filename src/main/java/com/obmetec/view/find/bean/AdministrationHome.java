/*
 * Holds a shop's name, logo and introduction as strings, with a getter and setter for each; any
 * field not set stays null.
 */
package com.obmetec.view.find.bean;

public class AdministrationHome {
    private String shop_name;
    private String logo;
    private String introduction;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
