/*
 * Shows a ranked list of PK entries, one row per item, through the shared RecyclerAdapter base.
 * The base creates an AgentPKListHolder for each row and hands it items through setData. The
 * holder finds its three text views once in onInitializeView and rewrites all three on every bind,
 * so a reused holder never keeps an earlier row's text. The rank is not stored on the item; it
 * comes from the row's adapter position at bind time.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.AgentPKList;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构PK榜列表适配器：名次、榜单标题、榜单内容
 */
public class AgentPKListAdapter extends RecyclerAdapter<AgentPKList> {

    private Context mContext;
    /**
     * The page last handed over by the screen; the rows themselves come from clear/addAll.
     */
    private List<AgentPKList> mDatas = new ArrayList<>();

    public AgentPKListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only swaps the reference held in mDatas; it neither notifies the adapter nor changes the
     * rows on screen.
     */
    public void setDatas(List<AgentPKList> datas) {
        mDatas = datas;
    }

    @Override
    public BaseViewHolder<AgentPKList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgentPKListHolder(parent);
    }

    class AgentPKListHolder extends BaseViewHolder<AgentPKList> {
        TextView id_tv_rank_apl, id_tv_title_apl, id_tv_content_apl;

        AgentPKListHolder(ViewGroup parent) {
            super(parent, R.layout.item_agent_pk_list);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_rank_apl = findViewById(R.id.id_tv_rank_apl);
            id_tv_title_apl = findViewById(R.id.id_tv_title_apl);
            id_tv_content_apl = findViewById(R.id.id_tv_content_apl);
        }

        @Override
        public void setData(AgentPKList data) {
            super.setData(data);
            // The rank is the row's place in the whole list, so later pages continue the count.
            id_tv_rank_apl.setText(String.valueOf(getAdapterPosition() + 1));
            // The title is set as plain text, unlike the content below, which goes through
            // Html.fromHtml; a null content is turned into an empty string first so fromHtml never
            // receives null.
            id_tv_title_apl.setText(data.getTitle());
            // content may carry simple markup from the server.
            id_tv_content_apl.setText(Html.fromHtml(data.getContent() == null ? "" : data.getContent()));
        }
    }
}
