/*
 * Holds one entry's title, select value, type, is_commented value, avatar, position and order_num,
 * plus a TeacherEvents reference. Ints default to 0 and strings to null.
 */
package com.obmetec.view.personal.bean;

import com.obmetec.view.find.bean.TeacherEvents;

public class FunctionButtonData {
    private String title;
    /**
     * select and is_commented are plain strings, so any yes-or-no test on them is a string
     * comparison that has to treat null as a case.
     */
    private String select;
    private int type;
    private String is_commented;
    /**
     * The setter keeps the TeacherEvents reference as passed, so later changes to that object are
     * visible through getTeacherEvents.
     */
    private TeacherEvents teacherEvents;
    /**
     * position and order_num are separate ints; setting one does not update the other.
     */
    private int position;
    private String avatar;
    private int order_num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIs_commented() {
        return is_commented;
    }

    public void setIs_commented(String is_commented) {
        this.is_commented = is_commented;
    }

    public TeacherEvents getTeacherEvents() {
        return teacherEvents;
    }

    public void setTeacherEvents(TeacherEvents teacherEvents) {
        this.teacherEvents = teacherEvents;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }
}
