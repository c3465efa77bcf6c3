/*
 * Describes one category with a String id, title and teacher count, and int sort and type values.
 */
package com.obmetec.view.find.bean;

public class MechanismCategory {
    private String id;
    private String title;
    /**
     * The count is text, so a caller must parse it to do arithmetic, and it is null until set.
     */
    private String teacher_total;
    private int sort;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacher_total() {
        return teacher_total;
    }

    public void setTeacher_total(String teacher_total) {
        this.teacher_total = teacher_total;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * type is an int that reads 0 until setType is called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
