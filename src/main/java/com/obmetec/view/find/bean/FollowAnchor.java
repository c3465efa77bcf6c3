/*
 * Holds a message and an int status, which reads 0 until setStatus is called.
 */
package com.obmetec.view.find.bean;

public class FollowAnchor {
    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
