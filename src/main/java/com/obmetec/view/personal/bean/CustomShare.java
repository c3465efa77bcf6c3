/*
 * Groups six mutable text values: share title, shop name, share info, introduction, share image
 * and logo. Nothing is defaulted or validated, so a field that was never set returns null and the
 * caller must supply any fallback.
 */
package com.obmetec.view.personal.bean;

public class CustomShare {
    private String share_title;
    private String shop_name;
    private String share_info;
    private String introduction;
    /**
     * share_image and logo are plain strings with no format check; whether they hold a path or a
     * remote address is up to whoever sets them.
     */
    private String share_image;
    private String logo;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShare_info() {
        return share_info;
    }

    public void setShare_info(String share_info) {
        this.share_info = share_info;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
