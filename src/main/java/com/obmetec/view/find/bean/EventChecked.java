/*
 * Pairs a list of CheckBox views with a list of nested EventChecked entries, so groups can contain
 * further groups.
 */
package com.obmetec.view.find.bean;

import android.widget.CheckBox;
import java.util.List;

public class EventChecked {
    private List<CheckBox> checkBoxes;
    private List<EventChecked> checkBoxData;

    public List<CheckBox> getCheckBoxes() {
        return checkBoxes;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getCheckBoxes.
     */
    public void setCheckBoxes(List<CheckBox> checkBoxes) {
        this.checkBoxes = checkBoxes;
    }

    public List<EventChecked> getCheckBoxData() {
        return checkBoxData;
    }

    public void setCheckBoxData(List<EventChecked> checkBoxData) {
        this.checkBoxData = checkBoxData;
    }
}
