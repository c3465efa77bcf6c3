/*
 * Ties a category's key, id, name, count and checked flag to two separate Android Fragment
 * references, fragment and lFragment.
 */
package com.obmetec.view.personal.bean;

import androidx.fragment.app.Fragment;

public class CourseCategory {
    private String key;
    /**
     * Holding Fragment references here keeps those fragments reachable for as long as this object
     * lives, even after they are detached from a view.
     */
    private Fragment fragment;
    private String name;
    private int count;
    /**
     * check defaults to false and count to 0 on a new instance.
     */
    private boolean check;
    private String id;
    private Fragment lFragment;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Fragment getlFragment() {
        return lFragment;
    }

    public void setlFragment(Fragment lFragment) {
        this.lFragment = lFragment;
    }
}
