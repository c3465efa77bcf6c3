/*
 * Binds a list of conversion entries to rows of the same layout, titling each row with the entry's
 * activity title and showing its two rates. Rows reuse the ViewHolder cached in the view's tag, or
 * inflate the layout and cache a new holder on first use. Each bind sets the title, both rates,
 * both block visibilities and the bottom divider, so nothing carries over from a reused row.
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

public class ConversionSecondEventsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ConversionSetsFirst> mDatas;

    public ConversionSecondEventsAdapter(List<ConversionSetsFirst> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public List<ConversionSetsFirst> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // The same as the list size; a null list throws NullPointerException.
        return mDatas.size() == 0 ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder comes from the tag when present, so inflation happens only for rows that have
        // none.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_conversion_second, null);
            holder.id_tv_title_cs = (TextView) convertView.findViewById(R.id.id_tv_title_cs);
            holder.id_tv_nomal_radio_cs = (TextView) convertView.findViewById(R.id.id_tv_nomal_radio_cs);
            holder.id_tv_give_radio_cs = (TextView) convertView.findViewById(R.id.id_tv_give_radio_cs);
            holder.id_ll_other_cs = (LinearLayout) convertView.findViewById(R.id.id_ll_other_cs);
            holder.id_ll_events_cs = (LinearLayout) convertView.findViewById(R.id.id_ll_events_cs);
            holder.id_tv_bottom_line_cs = convertView.findViewById(R.id.id_tv_bottom_line_cs);
            convertView.setTag(holder);
        }
        mDatas.get(position).getType();
        String nomal_radio = mDatas.get(position).getNomal_radio();
        String give_radio = mDatas.get(position).getGive_radio();
        // The exact string "0" shows "-" and anything else gets "%" appended, so "8" shows "8%". A
        // null rate throws NullPointerException.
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

        String activity_title = mDatas.get(position).getActivity_title();
        // The title comes from the activity title, not the type. The other block is always shown
        // and the events block is always hidden.
        holder.id_tv_title_cs.setText(activity_title);
        holder.id_ll_other_cs.setVisibility(View.VISIBLE);
        holder.id_ll_events_cs.setVisibility(View.GONE);

        // Only the last row hides its divider; with a single entry, position 0 is the last and
        // shows none.
        if (position == mDatas.size() - 1){
            holder.id_tv_bottom_line_cs.setVisibility(View.GONE);
        }else {
            holder.id_tv_bottom_line_cs.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches one row's child views so that later binds skip the lookups.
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
