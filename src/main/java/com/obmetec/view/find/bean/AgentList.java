/*
 * Holds one agent entry as three strings: its id, agent_equity and agent_name, each with a getter
 * and setter; unset fields stay null.
 */
package com.obmetec.view.find.bean;

public class AgentList {
    private String id;
    private String agent_equity;
    private String agent_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgent_equity() {
        return agent_equity;
    }

    public void setAgent_equity(String agent_equity) {
        this.agent_equity = agent_equity;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }
}
