/*
 * Shows one list row per MechanismAgentConfigs, holding only that entry's remarks text. The list
 * is kept as passed in and is exposed through getData. Rows are reused through a ViewHolder stored
 * in the view's tag.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.find.bean.MechanismAgentConfigs;

import java.util.List;

public class PromotionalAgentOtherAdapter extends BaseAdapter {

    private List<MechanismAgentConfigs> mDatas;
    private Context mContext;

    public PromotionalAgentOtherAdapter(List<MechanismAgentConfigs> datas, Context mContext) {
        mDatas = datas;
        this.mContext = mContext;
    }

    public List<MechanismAgentConfigs> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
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
        // A new row is inflated only when no tagged recycled view is available.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_promotional_other, null);
            holder.id_tv_other_instructions_context= convertView.findViewById(R.id.id_tv_other_instructions_context);
            convertView.setTag(holder);
        }

        // The remarks string is set as it is, so a null or empty value leaves the row blank.
        String remarks = mDatas.get(position).getRemarks();
        holder.id_tv_other_instructions_context.setText(remarks);
        return convertView;
    }

    private class ViewHolder {
        TextView id_tv_other_instructions_context;
    }
}
