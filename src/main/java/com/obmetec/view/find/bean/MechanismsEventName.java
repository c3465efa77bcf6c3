/*
 * Pairs an event id and name with an is_task_activity value, all Strings stored without checks.
 */
package com.obmetec.view.find.bean;

public class MechanismsEventName {
    private String id;
    /**
     * events_name is returned as stored, so it is null until setEvents_name runs.
     */
    private String events_name;
    private String is_task_activity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvents_name() {
        return events_name;
    }

    public void setEvents_name(String events_name) {
        this.events_name = events_name;
    }

    public void setIs_task_activity(String is_task_activity) {
        this.is_task_activity = is_task_activity;
    }
}
