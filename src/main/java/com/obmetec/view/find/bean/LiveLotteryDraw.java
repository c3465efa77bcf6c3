/*
 * Describes one draw with text id, name and time, and an integer award count and type, stored
 * without validation.
 */
package com.obmetec.view.find.bean;

public class LiveLotteryDraw {
    private String id;
    private String name;
    /**
     * time is a String, so no format is enforced and callers parse it themselves.
     */
    private String time;
    /**
     * As an int, award_num reads 0 until set and keeps a negative value unchanged.
     */
    private int award_num;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAward_num() {
        return award_num;
    }

    public void setAward_num(int award_num) {
        this.award_num = award_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
