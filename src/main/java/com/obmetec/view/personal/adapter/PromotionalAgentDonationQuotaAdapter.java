/*
 * Shows one list row per AgentDonationQuota, with its title and its count followed by "个". The
 * constructor keeps the caller's list as given, and getData returns that same list, so changes
 * made through it show up on the next redraw. Each row view is inflated once and then reused
 * through a ViewHolder kept in the view's tag.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.AgentDonationQuota;

import java.util.List;

/**
 * 代理商捐赠额度
 */
public class PromotionalAgentDonationQuotaAdapter extends BaseAdapter{

    private List<AgentDonationQuota> mDatas;
    private Context mContext;

    public PromotionalAgentDonationQuotaAdapter(List<AgentDonationQuota> datas, Context mContext) {
        mDatas = datas;
        this.mContext = mContext;
    }

    public List<AgentDonationQuota> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list gives zero rows.
        return mDatas.size() == 0 ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view is reused only if it carries a holder tag; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // The row is inflated with no parent, so it stays unattached until the list adds it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agent_donation_quota, null);
            holder.id_tv_title_adq = convertView.findViewById(R.id.id_tv_title_adq);
            holder.id_tv_original_num_adq = convertView.findViewById(R.id.id_tv_original_num_adq);
            holder.id_tv_num_adq = convertView.findViewById(R.id.id_tv_num_adq);
            holder.id_ll_end_line_adq = convertView.findViewById(R.id.id_ll_end_line_adq);
            convertView.setTag(holder);
        }
        // The quantity text and the end line are hidden on every row, so only the title and the
        // original count are shown.
        holder.id_tv_num_adq.setVisibility(View.GONE);
        holder.id_ll_end_line_adq.setVisibility(View.GONE);

        String title = mDatas.get(position).getTitle();
        String num = mDatas.get(position).getNum();
        holder.id_tv_title_adq.setText(title);
        // For example, num "5" shows "5个"; a null num turns into the text "null个" through string
        // concatenation.
        holder.id_tv_original_num_adq.setText(num+"个");
        return convertView;
    }

    private class ViewHolder {
        TextView id_tv_title_adq;
        TextView id_tv_original_num_adq;
        TextView id_tv_num_adq;
        LinearLayout id_ll_end_line_adq;
    }
}
