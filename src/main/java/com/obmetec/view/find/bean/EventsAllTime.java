/*
 * Holds one stage of an event: id, stage, start and end times, apply_num, num, a city, and the
 * list of EventStageClass options offered in that stage. The list is stored and returned by
 * reference, so changes made through getStageClass affect this object.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class EventsAllTime {
    private String id;
    private String stage;
    private String start_time;
    private String end_time;
    /**
     * apply_num and num are text, and as strings "10" sorts before "9", so parse them before
     * comparing.
     */
    private String apply_num;
    private String num;
    private String city;
    private List<EventStageClass> stageClass;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<EventStageClass> getStageClass() {
        return stageClass;
    }

    public void setStageClass(List<EventStageClass> stageClass) {
        this.stageClass = stageClass;
    }
}
