/*
 * Holds one form-field record for an activity, all values as strings: its id, the owning activity
 * id, a sort value, field and form names, and the is_empty and is_hide flags. Only the two flags
 * can be read back through getters.
 */
package com.obmetec.view.find.bean;

public class ActivityForm {
    private String id;
    private String activity_id;
    private String sort;
    /**
     * Kept as a String, so a caller must compare it as text, not as a number.
     */
    private String is_empty;
    private String is_hide;
    private String field_name;
    private String form_name;

    public void setId(String id) {
        this.id = id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_empty() {
        return is_empty;
    }

    public void setIs_empty(String is_empty) {
        this.is_empty = is_empty;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }
}
