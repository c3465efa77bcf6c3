/*
 * Holds the list of Android View objects for a form's fields, stored and returned by reference.
 */
package com.obmetec.view.find.bean;

import android.view.View;
import java.util.List;

public class EventsInfoView {
    private List<View> fieldView;

    public List<View> getFieldView() {
        return fieldView;
    }

    public void setFieldView(List<View> fieldView) {
        this.fieldView = fieldView;
    }
}
