/*
 * Holds a registered learner's uid and avatar as Strings, each null until its setter runs.
 */
package com.obmetec.view.find.bean;

public class EventsRegistered {
    private String learn_uid;
    private String learn_avatar;

    public void setLearn_uid(String learn_uid) {
        this.learn_uid = learn_uid;
    }

    public String getLearn_avatar() {
        return learn_avatar;
    }

    public void setLearn_avatar(String learn_avatar) {
        this.learn_avatar = learn_avatar;
    }
}
