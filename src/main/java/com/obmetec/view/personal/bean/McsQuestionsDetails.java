/*
 * Serializable holder for two lists of ServiceQuestion and two int role flags, where 1 means agent
 * or admin per the field comments. Serialising it succeeds only if the list elements are
 * serializable too.
 */
package com.obmetec.view.personal.bean;

import java.io.Serializable;
import java.util.List;

public class McsQuestionsDetails implements Serializable {
    private int isAgent;//1是代理商
    private List<ServiceQuestion> thisQuestionList;//视觉中任务 次要问题 列表
    private List<ServiceQuestion> recommendQuestionList;

    /**
     * Starts at 0 when never set, so any check for 1 reads an unset value as not admin.
     */
    private int isAdmin;//1是管理员

    public int getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public List<ServiceQuestion> getThisQuestionList() {
        return thisQuestionList;
    }

    public void setThisQuestionList(List<ServiceQuestion> thisQuestionList) {
        this.thisQuestionList = thisQuestionList;
    }

    public List<ServiceQuestion> getRecommendQuestionList() {
        return recommendQuestionList;
    }

    public void setRecommendQuestionList(List<ServiceQuestion> recommendQuestionList) {
        this.recommendQuestionList = recommendQuestionList;
    }
}
