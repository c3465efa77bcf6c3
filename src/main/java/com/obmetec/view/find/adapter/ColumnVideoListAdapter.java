/*
 * Builds a new ColumnVideoListHolder for each row of a RecyclerAdapter of HomeFenLeiEntity. It
 * passes on the context and the two display flags given at construction, so every row applies the
 * same play-count and duration settings.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.HomeFenLeiEntity;

public class ColumnVideoListAdapter extends RecyclerAdapter<HomeFenLeiEntity> {
    private Context mContext;
    private String is_show_play_num;
    private String is_show_time;

    public ColumnVideoListAdapter(Context context,String is_show_play_num,String is_show_time) {
        super(context);
        this.mContext = context;
        this.is_show_play_num = is_show_play_num;
        this.is_show_time = is_show_time;
    }

    @Override
    public BaseViewHolder<HomeFenLeiEntity> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ColumnVideoListHolder(parent,mContext,is_show_play_num,is_show_time);
    }
}
