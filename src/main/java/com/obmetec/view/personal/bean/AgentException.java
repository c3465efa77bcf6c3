/*
 * Plain data object holding three share-percentage strings and a title, with getters and setters.
 * The percentages are kept as text, so any arithmetic on them needs parsing by the caller.
 */
package com.obmetec.view.personal.bean;

public class AgentException {
    //二级代理分成比例	first_share_percent
    private String first_share_percent;
    //一级代理分成比例	second_share_percent
    private String second_share_percent;
    //代理分成比例	agent_share_percent
    private String share_percent;
    /**
     * Free text; nothing in this class ties it to any of the percentages.
     */
    private String title;

    public String getSecond_share_percent() {
        return second_share_percent;
    }

    public void setSecond_share_percent(String second_share_percent) {
        this.second_share_percent = second_share_percent;
    }

    public String getShare_percent() {
        return share_percent;
    }

    public void setShare_percent(String share_percent) {
        this.share_percent = share_percent;
    }

    public String getFirst_share_percent() {
        return first_share_percent;
    }

    public void setFirst_share_percent(String first_share_percent) {
        this.first_share_percent = first_share_percent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
