/*
 * Holds an address as four strings: the street address, province, city and area, each set on its
 * own.
 */
package com.obmetec.view.find.bean;

public class AddressDetails {
    private String address;
    private String province;
    private String city;
    private String area;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
