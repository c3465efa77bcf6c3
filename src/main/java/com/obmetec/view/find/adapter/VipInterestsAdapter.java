/*
 * Shows a list of plain strings, one text row each, taken from a list the caller owns and can
 * change. The holder looks up its single TextView once, when it is created. onBindViewHolder only
 * writes the string for its position, and the rows have no click handling.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;

import java.util.List;

public class VipInterestsAdapter extends RecyclerView.Adapter<VipInterestsAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mDatas;

    public VipInterestsAdapter(Context mContext, List<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_vip_interests, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A recycled row simply has its text replaced; the row has no other state to reset.
        holder.id_tv_interests_tip.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list each time, so the caller must notify the adapter after editing
        // it.
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView id_tv_interests_tip;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_interests_tip = itemView.findViewById(R.id.id_tv_interests_tip);
        }
    }
}
