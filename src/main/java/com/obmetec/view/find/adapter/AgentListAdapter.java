/*
 * Shows a list of AgentList items, one title row each, and opens AgentPosterImgActivity for the
 * tapped agent. The RecyclerAdapter base asks onCreateBaseViewHolder for a holder; the holder
 * finds its views in onInitializeView, fills them in setData and handles taps in onItemViewClick.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.AgentPosterImgActivity;
import com.obmetec.view.find.bean.AgentList;

/**
 * 代理人列表
 */
public class AgentListAdapter extends RecyclerAdapter<AgentList> {

    /**
     * Context kept for building holders and for starting the poster screen from a tap.
     */
    private Context mContext;
    public AgentListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<AgentList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AllAgentListHolder(parent, mContext);
    }

    /**
     * Non-static inner class, so onItemViewClick can use the adapter's mContext.
     */
    private class AllAgentListHolder extends BaseViewHolder<AgentList> {

        TextView id_tv_agent_poster_title;
        Context context;
        AllAgentListHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_agent_poster_list);
            this.context = context;
        }

        @Override
        public void setData(AgentList data) {
            super.setData(data);
            String agent_name = data.getAgent_name();
            id_tv_agent_poster_title.setText(agent_name);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_agent_poster_title = (TextView) findViewById(R.id.id_tv_agent_poster_title);
        }

        @Override
        public void onItemViewClick(AgentList data) {
            super.onItemViewClick(data);
            // The poster screen gets the agent's id and agent_equity as extras under the keys "id"
            // and "agent_equity", and is started from the context the adapter was built with.
            Intent intent = new Intent(mContext, AgentPosterImgActivity.class);
            intent.putExtra("id", data.getId());
            intent.putExtra("agent_equity", data.getAgent_equity());
            mContext.startActivity(intent);
        }
    }
}
