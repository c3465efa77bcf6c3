/*
 * Carries one task participation record as ten String fields, each with a getter and setter, with
 * no validation and no derived values.
 */
package com.obmetec.view.personal.bean;

public class ParticipateInTask {
    /**
     * Counts and flags such as task_num, count, is_expired, barrier_num and current_barrier are
     * all Strings. Any arithmetic or comparison therefore needs parsing first, and an unset field
     * is null rather than zero.
     */
    private String task_num;
    private String title;
    private String is_expired;
    private String old_day;
    private String count;
    private String type;
    private String barrier_num;
    /**
     * current_barrier and barrier_num are stored independently, and nothing here keeps
     * current_barrier within barrier_num. A caller showing progress such as "3/5" reads both and
     * must handle either being null or non-numeric.
     */
    private String current_barrier;
    private String task_id;
    private String task_group_id;

    public String getTask_num() {
        return task_num;
    }

    public void setTask_num(String task_num) {
        this.task_num = task_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    public String getOld_day() {
        return old_day;
    }

    public void setOld_day(String old_day) {
        this.old_day = old_day;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBarrier_num() {
        return barrier_num;
    }

    public void setBarrier_num(String barrier_num) {
        this.barrier_num = barrier_num;
    }

    public String getCurrent_barrier() {
        return current_barrier;
    }

    public void setCurrent_barrier(String current_barrier) {
        this.current_barrier = current_barrier;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_group_id() {
        return task_group_id;
    }

    public void setTask_group_id(String task_group_id) {
        this.task_group_id = task_group_id;
    }
}
