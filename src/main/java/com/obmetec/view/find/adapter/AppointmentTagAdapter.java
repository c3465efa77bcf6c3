/*
 * Lists the topic titles of an appointment entry, one row per AllAppointment, with no clicks or
 * selection. The constructor is package-private, so only classes in this package build it.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.find.bean.AllAppointment;

import java.util.List;

/**
 * 约见列表条目里的话题：每行一个话题标题
 */
public class AppointmentTagAdapter extends RecyclerView.Adapter<AppointmentTagAdapter.Holder> {

    private final Context mContext;
    private final List<AllAppointment> mDatas;

    /**
     * The list is held by reference, so rows reflect whatever the caller later puts in it once the
     * adapter rebinds.
     */
    AppointmentTagAdapter(Context context, List<AllAppointment> topics) {
        mContext = context;
        mDatas = topics;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_appointment_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only the title is shown. An empty list simply shows no rows.
        holder.id_tv_topic_at.setText(mDatas.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView id_tv_topic_at;

        Holder(View view) {
            super(view);
            id_tv_topic_at = view.findViewById(R.id.id_tv_topic_at);
        }
    }
}
