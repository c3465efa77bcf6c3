/*
 * Describes one form field: its id, owning form_id, field_name, type, a list of option strings, a
 * hint, an is_empty value, and area, province and city strings. The option list is stored and
 * returned by reference and is null until set. Callers building choices from it must check for
 * null first.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class EventsInfoField {
    private String id;
    private String form_id;
    private String field_name;
    private String type;
    private List<String> option;
    private String hint;
    /**
     * is_empty is text rather than a boolean. Deciding whether a field may be left blank means
     * comparing strings and treating null as unset.
     */
    private String is_empty;
    private String area;
    private String province;
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getOption() {
        return option;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getIs_empty() {
        return is_empty;
    }

    public void setIs_empty(String is_empty) {
        this.is_empty = is_empty;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
