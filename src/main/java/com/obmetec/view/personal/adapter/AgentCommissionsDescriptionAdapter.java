/*
 * Feeds a ListView with commission-description rows built from AgentException entries. getView
 * reuses rows through a holder kept in the view's tag. It writes the title with its sales share
 * percentage and hides the bottom line on the last row.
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
import com.obmetec.view.personal.bean.AgentException;

import java.util.List;

public class AgentCommissionsDescriptionAdapter extends BaseAdapter {

    private Context mContext;

    private List<AgentException> mDatas;

    public AgentCommissionsDescriptionAdapter(List<AgentException> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    /**
     * Returns the held list itself, so changes made through it show once the adapter is told the
     * data changed.
     */
    public List<AgentException> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        if (mDatas.size() == 0) {
            return 0;
        } else {
            return mDatas.size();
        }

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
        ViewHolder viewHolder = null;
        // A recycled view without a tag also gets a fresh holder, so the cast below only runs on
        // views this adapter set up.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so layout parameters on the item's root element are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agent_commissions_description, null);


            viewHolder.id_tv_commissions_description = (TextView) convertView.findViewById(R.id.id_tv_commissions_description);
            viewHolder.id_ll_end_line = (LinearLayout) convertView.findViewById(R.id.id_ll_end_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String title = mDatas.get(position).getTitle();
        String share_percent = mDatas.get(position).getShare_percent();

        viewHolder.id_tv_commissions_description.setText(title + "\n" + "销售收益");

        // With 5 entries, only position 4 hides the line.
        if (mDatas.size() == position + 1) { //最后一个（底部线）
            viewHolder.id_ll_end_line.setVisibility(View.GONE);
        } else {
            viewHolder.id_ll_end_line.setVisibility(View.VISIBLE);
        }

        // A share of "0" shows the title alone; e.g. "15" shows the title, then 销售收益：15% on the
        // next line.
        if (!share_percent.equals("0")) {
            viewHolder.id_tv_commissions_description.setText(title + "\n" + "销售收益：" + share_percent + "%");
        } else {
            viewHolder.id_tv_commissions_description.setText(title);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView id_tv_commissions_description;
        LinearLayout id_ll_end_line;
    }
}
