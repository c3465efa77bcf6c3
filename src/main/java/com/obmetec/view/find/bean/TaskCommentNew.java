/*
 * Holds one record with sender and receiver values in from_ and to_ pairs, an int open_and_close,
 * an image string and a list of TaskAudio entries. All of them are exposed through plain getter
 * and setter pairs. Each TaskAudio entry in audioList carries its own type, url and time.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class TaskCommentNew {
    private String from_nickname;
    private String content;
    /**
     * to_uid and from_uid are Strings, so comparing two ids needs equals rather than ==.
     */
    private String to_uid;
    private String from_task_admin;
    private String to_task_admin;
    private String to_nickname;
    /**
     * open_and_close is a primitive int, so it reads 0 until set and can never hold null.
     */
    private int open_and_close;
    private String image;
    /**
     * audioList is null until set, so callers iterating it must check for null first.
     */
    private List<TaskAudio> audioList;
    private String task_submit_id;
    private String id;
    private String from_uid;

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getFrom_task_admin() {
        return from_task_admin;
    }

    public void setFrom_task_admin(String from_task_admin) {
        this.from_task_admin = from_task_admin;
    }

    public String getTo_task_admin() {
        return to_task_admin;
    }

    public void setTo_task_admin(String to_task_admin) {
        this.to_task_admin = to_task_admin;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public int getOpen_and_close() {
        return open_and_close;
    }

    public void setOpen_and_close(int open_and_close) {
        this.open_and_close = open_and_close;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored list reference itself, so edits made through it change this object's
     * list.
     */
    public List<TaskAudio> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<TaskAudio> audioList) {
        this.audioList = audioList;
    }

    public String getTask_submit_id() {
        return task_submit_id;
    }

    public void setTask_submit_id(String task_submit_id) {
        this.task_submit_id = task_submit_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }
}
