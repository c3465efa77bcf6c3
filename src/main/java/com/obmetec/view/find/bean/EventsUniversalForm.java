/*
 * Holds one form answer: field_id, type, a text value, and an Object data slot that accepts a
 * value of any type.
 */
package com.obmetec.view.find.bean;

public class EventsUniversalForm {
    private String field_id;
    private String type;
    private String value;
    private Object data;

    public void setField_id(String field_id) {
        this.field_id = field_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
