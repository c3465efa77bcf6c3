/*
 * Holds one appointment-style record with fields for cover, name, description, city, people,
 * score, price, thumb, teacher name, title, tag and id, all as strings. Fields that are never set
 * stay null, so a caller must handle null for any of them.
 */
package com.obmetec.view.find.bean;

import java.util.List;

public class AllAppointment {
    private String cover;
    private String name;
    private String desc;
    private String city;
    /**
     * people and score are Strings, so they must be parsed before any arithmetic; text such as
     * "4.8" stays as it is given.
     */
    private String people;
    private String score;
    private String price;
    /**
     * A list of the same type, so topic entries are full AllAppointment objects and can carry
     * their own topic lists in turn.
     */
    private List<AllAppointment> topic;
    private String id;
    private String thumb;
    private String teacher_name;
    private String title;
    private String tag;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<AllAppointment> getTopic() {
        return topic;
    }

    public void setTopic(List<AllAppointment> topic) {
        this.topic = topic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
