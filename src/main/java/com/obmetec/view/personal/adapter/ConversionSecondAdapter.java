/*
 * Binds a list of conversion entries to rows of one layout, showing two rates for each entry and,
 * depending on its type, a fixed title with one block or an events block. getView reuses the
 * ViewHolder kept in a recycled row's tag, or inflates the layout and caches its looked-up views
 * there. Each bind rewrites both rate texts and the bottom divider, because a reused row still
 * shows the last entry's values. The adapter keeps the caller's list itself, so getData returns
 * that same list.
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
import com.obmetec.view.personal.bean.ConversionSetsFirst;

import java.util.List;

public class ConversionSecondAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Entries in row order; getCount, getItem and getView all read this list directly.
     */
    private List<ConversionSetsFirst> mDatas;

    public ConversionSecondAdapter(List<ConversionSetsFirst> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public List<ConversionSetsFirst> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // Returns the list size, since the zero check yields the same value either way; a null
        // list throws NullPointerException here.
        return mDatas.size() == 0 ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it changes whenever entries are inserted or removed
        // before a row.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only when it carries a holder in its tag; otherwise a new row
        // is inflated and its views are looked up once.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout parameters from the XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conversion_second, null);
            holder.id_tv_title_cs = (TextView) convertView.findViewById(R.id.id_tv_title_cs);
            holder.id_tv_nomal_radio_cs = (TextView) convertView.findViewById(R.id.id_tv_nomal_radio_cs);
            holder.id_tv_give_radio_cs = (TextView) convertView.findViewById(R.id.id_tv_give_radio_cs);
            holder.id_ll_other_cs = (LinearLayout) convertView.findViewById(R.id.id_ll_other_cs);
            holder.id_ll_events_cs = (LinearLayout) convertView.findViewById(R.id.id_ll_events_cs);
            holder.id_tv_bottom_line_cs = convertView.findViewById(R.id.id_tv_bottom_line_cs);
            convertView.setTag(holder);
        }
        int type = mDatas.get(position).getType();
        String nomal_radio = mDatas.get(position).getNomal_radio();
        String give_radio = mDatas.get(position).getGive_radio();
        // A rate equal to the exact string "0" shows "-", and any other value gets a percent sign:
        // "15" shows "15%", but "0.0" shows "0.0%". A null rate throws NullPointerException.
        if (!nomal_radio.equals("0")){
            holder.id_tv_nomal_radio_cs.setText(nomal_radio + "%");
        }else{
            holder.id_tv_nomal_radio_cs.setText("-");
        }
        if (!give_radio.equals("0")){
            holder.id_tv_give_radio_cs.setText(give_radio + "%");
        }else{
            holder.id_tv_give_radio_cs.setText("-");
        }


        // Types 1 to 4 and 6 set a fixed title and show the other block. Type 5 sets no title and
        // shows the events block instead. Any other type changes neither the title nor the
        // visibilities, so the row keeps what it showed before.
        switch (type) {
            case 1:
                holder.id_tv_title_cs.setText("视频");
                holder.id_ll_other_cs.setVisibility(View.VISIBLE);
                holder.id_ll_events_cs.setVisibility(View.GONE);
                break;
            case 2:
                holder.id_tv_title_cs.setText("专栏");
                holder.id_ll_other_cs.setVisibility(View.VISIBLE);
                holder.id_ll_events_cs.setVisibility(View.GONE);
                break;
            case 3:
                holder.id_tv_title_cs.setText("vip");
                holder.id_ll_other_cs.setVisibility(View.VISIBLE);
                holder.id_ll_events_cs.setVisibility(View.GONE);
                break;
            case 4:
                holder.id_tv_title_cs.setText("代理");
                holder.id_ll_other_cs.setVisibility(View.VISIBLE);
                holder.id_ll_events_cs.setVisibility(View.GONE);
                break;
            case 5:
                holder.id_ll_other_cs.setVisibility(View.GONE);
                holder.id_ll_events_cs.setVisibility(View.VISIBLE);
                break;
            case 6:
                holder.id_tv_title_cs.setText("作业");
                holder.id_ll_other_cs.setVisibility(View.VISIBLE);
                holder.id_ll_events_cs.setVisibility(View.GONE);
                break;
        }

        // Only the last row hides its divider; with three entries, position 2 has none. Both
        // branches are needed because a reused row keeps its old visibility.
        if (position == mDatas.size() - 1){
            holder.id_tv_bottom_line_cs.setVisibility(View.GONE);
        }else {
            holder.id_tv_bottom_line_cs.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds one row's child views so that later binds skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView id_tv_title_cs;
        TextView id_tv_nomal_radio_cs;
        TextView id_tv_give_radio_cs;
        LinearLayout id_ll_other_cs;
        LinearLayout id_ll_events_cs;
        View id_tv_bottom_line_cs;
    }
}
