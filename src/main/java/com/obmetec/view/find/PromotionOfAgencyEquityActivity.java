/*
 * Shows its base class's agent-level page, taking the level id from the "agent_config_id" extra.
 */
package com.obmetec.view.find;

/**
 * 机构权益推广：一个代理等级的权益与购买，等级 id 在 extra "agent_config_id"
 */
public class PromotionOfAgencyEquityActivity extends AgentLevelBaseActivity {
    @Override
    String configIdExtra() {
        return "agent_config_id";
    }
}
