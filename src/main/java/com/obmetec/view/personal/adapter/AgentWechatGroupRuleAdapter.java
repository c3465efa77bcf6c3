/*
 * Backs a classic list view of reward tiers, one row per AgentWechatGroupRule, using the
 * BaseAdapter pattern. getView reuses convertView when the list offers one and inflates a row only
 * otherwise. It then rewrites both labels and the click listener every time, so a recycled row
 * never keeps an earlier tier's text or action. Tapping a row opens a SpreadRewardsDialog for that
 * tier.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.SpreadRewardsDialog;
import com.obmetec.view.personal.bean.AgentWechatGroupRule;

import java.util.List;

/**
 * 推广规则--奖励列表适配器：邀请人数与对应奖励
 */
public class AgentWechatGroupRuleAdapter extends BaseAdapter {

    private List<AgentWechatGroupRule> mDatas;
    private Context mContext;

    /**
     * The list is kept by reference, and getCount reads its size on each call, so changes show
     * after notifyDataSetChanged; a null list makes getCount throw.
     */
    public AgentWechatGroupRuleAdapter(List<AgentWechatGroupRule> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to a tier only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agent_wechat_group_rule, parent, false);
        }
        // The click lambda captures this position and rule; e.g. position 0 with num 5 gives the
        // dialog title "第1阶段：邀请5人". The context is cast to Activity, so the adapter must be built
        // with an Activity or a tap throws ClassCastException.
        AgentWechatGroupRule rule = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.id_tv_num_awgr)).setText("邀请" + rule.getNum() + "人");
        ((TextView) convertView.findViewById(R.id.id_tv_reward_awgr)).setText("奖励￥" + rule.getReward());
        // 点开一档奖励，弹出该阶段的推广返利
        convertView.setOnClickListener(v -> new SpreadRewardsDialog(mContext, (Activity) mContext, "第" + (position + 1) + "阶段：邀请" + rule.getNum() + "人",
                rule.getReward()).builder().show());
        return convertView;
    }
}
