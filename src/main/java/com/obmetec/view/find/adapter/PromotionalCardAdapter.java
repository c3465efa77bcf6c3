/*
 * Turns each ChannelBean into one card that shows the bean's name over the background image the
 * bean refers to. The list is kept by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.view.coverflow.bean.ChannelBean;

import java.util.List;

/**
 * 合伙人页卡片流：每个代理等级一张卡片（底图 + 等级名称）
 */
public class PromotionalCardAdapter extends RecyclerView.Adapter<PromotionalCardAdapter.MyViewHolder> {
    private final Activity mActivity;
    private final List<ChannelBean> mData;

    public PromotionalCardAdapter(Activity activity, List<ChannelBean> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_promotional_card, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.id_tv_card_name_pc.setText(mData.get(position).getName());
        // getImg must return a drawable resource id; 0 removes the background instead of setting
        // one.
        holder.itemView.setBackgroundResource(mData.get(position).getImg());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id_tv_card_name_pc;

        MyViewHolder(View view) {
            super(view);
            id_tv_card_name_pc = view.findViewById(R.id.id_tv_card_name_pc);
        }
    }
}
