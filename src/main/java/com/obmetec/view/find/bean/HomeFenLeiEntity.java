/*
 * Read-only video entry holding name, is_buy, payment, duration, type, play_num, free_time and id,
 * all as Strings. There are no setters or constructor arguments, so values arrive only by
 * reflection, and otherwise every getter returns null.
 */
package com.obmetec.view.find.bean;

public class HomeFenLeiEntity {
    private String name;
    private String is_buy;
    private String payment;
    private String duration;
    private String type;
    private String play_num;
    private String free_time;
    private String id;

    public String getName() {
        return name;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getPayment() {
        return payment;
    }

    public String getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }

    public String getPlay_num() {
        return play_num;
    }

    public String getFree_time() {
        return free_time;
    }

    public String getId() {
        return id;
    }
}
