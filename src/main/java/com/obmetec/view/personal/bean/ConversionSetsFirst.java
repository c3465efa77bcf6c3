/*
 * Holds an int type, an activity title and two ratio strings, nomal_radio and give_radio.
 */
package com.obmetec.view.personal.bean;

public class ConversionSetsFirst {
    /**
     * type is an int, so an unset instance reports 0. The ratios are text and must be parsed, with
     * null handled, before any calculation.
     */
    private int type;
    private String activity_title;
    private String nomal_radio;
    private String give_radio;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getNomal_radio() {
        return nomal_radio;
    }

    public void setNomal_radio(String nomal_radio) {
        this.nomal_radio = nomal_radio;
    }

    public String getGive_radio() {
        return give_radio;
    }

    public void setGive_radio(String give_radio) {
        this.give_radio = give_radio;
    }
}
