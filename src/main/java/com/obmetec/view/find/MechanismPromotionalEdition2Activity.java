/*
 * Overrides configIdExtra so AgentLevelBaseActivity works with the extra key "ac_id".
 */
package com.obmetec.view.find;

/**
 * 机构职位推广（第2版）：一个代理等级的权益与购买，等级 id 在 extra "ac_id"
 */
public class MechanismPromotionalEdition2Activity extends AgentLevelBaseActivity {
    @Override
    String configIdExtra() {
        return "ac_id";
    }
}
