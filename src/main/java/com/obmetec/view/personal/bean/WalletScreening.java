/*
 * A title and a checked flag with getters only, so unless set they read null and false.
 */
package com.obmetec.view.personal.bean;

public class WalletScreening {
    private String title;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }
}
